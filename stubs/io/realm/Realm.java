/*
 * Stand-in for Realm's Realm: an in-memory object store, one per process, behind the calls the app
 * makes. The store keeps model objects themselves (one list per model class); a stored field is a
 * model's own field that is neither static, transient nor @Ignore, and its name is the name queries
 * use. Objects found are the stored ones, so setters called on them inside a transaction persist.
 * Transactions hold one lock (queries too); after each commit the RealmResults of the committing
 * thread show the store at once, and a post to the main looper refreshes the main thread's
 * RealmResults and tells the change listeners whose results or objects changed.
 */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;
import io.realm.internal.Table;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Realm extends BaseRealm implements Closeable {

    /** Guards the store. */
    static final Object LOCK = new Object();
    private static final Map<Class<?>, List<RealmModel>> TABLES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();
    /** RealmResults, and RealmObjects with change listeners, to refresh and notify after commits. */
    private static final List<WeakReference<Object>> LIVE = new ArrayList<>();
    /** Runs async transactions one after the other (a daemon thread: it never keeps the process alive). */
    private static final ExecutorService ASYNC = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "realm-async");
        thread.setDaemon(true);
        return thread;
    });

    private boolean closed;

    private Realm() {
    }

    /** The in-memory store needs no setup. */
    public static void init(Context context) {
    }

    public static Realm getDefaultInstance() {
        // A new instance each call, usable without init; Realm hands back the thread's cached
        // instance and throws IllegalStateException when init was never called.
        return new Realm();
    }

    @Override
    public void close() {
        closed = true;
    }

    boolean isClosed() {
        return closed;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public void executeTransaction(Transaction transaction) {
        try {
            synchronized (LOCK) {
                // An exception keeps the changes made before it, and results still refresh; Realm
                // cancels the transaction, undoing them.
                transaction.execute(this);
            }
        } finally {
            committed();
        }
    }

    /** Runs the transaction on a background thread with its own instance. */
    public void executeTransactionAsync(final Transaction transaction) {
        ASYNC.execute(() -> {
            try (Realm realm = new Realm()) {
                realm.executeTransaction(transaction);
            }
        });
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /** Stores a copy of an unmanaged object (with copies of the objects it links to) and returns it. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealm(E object) {
        // No write transaction is needed here; Realm throws IllegalStateException when one isn't
        // open.
        synchronized (LOCK) {
            if (RealmObject.isManaged(object)) {
                return object;
            }
            // A primary key already stored is stored again here; Realm throws
            // RealmPrimaryKeyConstraintException.
            E stored = (E) copy(object, true);
            table(object.getClass()).add(stored);
            return stored;
        }
    }

    public void insert(RealmModel object) {
        copyToRealm(object);
    }

    /** Stores a copy of the object, or sets all stored fields of the stored object with its primary key. */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        synchronized (LOCK) {
            if (RealmObject.isManaged(object)) {
                return object;
            }
            Field key = primaryKey(object.getClass());
            E stored = find(object.getClass(), key, get(key, object));
            if (stored == null) {
                return copyToRealm(object);
            }
            for (Field field : fields(object.getClass())) {
                set(field, stored, copy(get(field, object), true));
            }
            emptyLists(stored);
            return stored;
        }
    }

    /** One object after the other, so a repeated primary key ends with the later object's values. */
    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(copyToRealmOrUpdate(object));
        }
        return stored;
    }

    /**
     * Finds the stored object with the JSON's primary key, or stores a new one, and sets only the
     * fields whose keys the JSON holds. A JSON array for a list field becomes a new list of objects
     * built the same way from its elements.
     */
    public <E extends RealmModel> E createOrUpdateObjectFromJson(Class<E> clazz, JSONObject json) {
        synchronized (LOCK) {
            try {
                Field key = primaryKey(clazz);
                if (!json.has(key.getName())) {
                    throw new IllegalArgumentException("JSON object doesn't have the primary key field '" + key.getName() + "'.");
                }
                E object = find(clazz, key, jsonValue(key, json));
                if (object == null) {
                    object = newInstance(clazz);
                    ((RealmObject) object).managed = true;
                    table(clazz).add(object);
                }
                fill(object, json);
                emptyLists(object);
                return object;
            } catch (JSONException e) {
                throw new RealmException("Could not map Json: " + e.getMessage());
            }
        }
    }

    /** A detached copy of a stored object, with detached copies of the objects it links to. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        synchronized (LOCK) {
            // An unmanaged object is copied as well here; Realm throws IllegalArgumentException
            // for it.
            return (E) copy(object, false);
        }
    }

    public void deleteAll() {
        synchronized (LOCK) {
            // Needs no write transaction here either; Realm throws IllegalStateException outside
            // one.
            for (List<RealmModel> table : TABLES.values()) {
                for (RealmModel object : table) {
                    ((RealmObject) object).deleted = true;
                }
                table.clear();
            }
        }
    }

    /** Not used by the in-memory store: only the generated RConverstationRealmProxy refers to it. */
    Table getTable(Class<? extends RealmModel> clazz) {
        throw new UnsupportedOperationException("No native tables in the in-memory Realm stand-in");
    }

    /** Not used by the in-memory store: only the generated RConverstationRealmProxy refers to it. */
    <E extends RealmModel> E createObjectInternal(Class<E> clazz, Object primaryKeyValue, boolean acceptDefaultValue, List<String> excludeFields) {
        throw new UnsupportedOperationException("No generated proxies in the in-memory Realm stand-in");
    }

    // The store.

    static List<RealmModel> table(Class<?> clazz) {
        synchronized (LOCK) {
            List<RealmModel> table = TABLES.get(clazz);
            if (table == null) {
                table = new ArrayList<>();
                TABLES.put(clazz, table);
            }
            return table;
        }
    }

    static void delete(RealmObject object) {
        synchronized (LOCK) {
            if (table(object.getClass()).removeIf(stored -> stored == object)) {
                object.deleted = true;
            }
        }
    }

    private static <E extends RealmModel> E find(Class<?> clazz, Field key, Object value) {
        for (RealmModel stored : table(clazz)) {
            if (Objects.equals(get(key, stored), value)) {
                @SuppressWarnings("unchecked")
                E found = (E) stored;
                return found;
            }
        }
        return null;
    }

    /** A model object copied field by field, managed (stored) or detached; lists are copied too. */
    private static Object copy(Object value, boolean managed) {
        if (value instanceof RealmObject) {
            RealmObject from = (RealmObject) value;
            if (managed && from.managed) {
                return from;
            }
            RealmObject to = newInstance(from.getClass());
            for (Field field : fields(from.getClass())) {
                set(field, to, copy(get(field, from), managed));
            }
            to.managed = managed;
            if (managed) {
                emptyLists(to);
            }
            return to;
        }
        if (value instanceof List) {
            RealmList<Object> list = new RealmList<>();
            list.managed = managed;
            for (Object element : (List<?>) value) {
                list.add(copy(element, managed));
            }
            return list;
        }
        return value;
    }

    /** A stored object's list field is never null in Realm: one never set is an empty list. */
    private static void emptyLists(Object object) {
        for (Field field : fields(object.getClass())) {
            if (List.class.isAssignableFrom(field.getType()) && get(field, object) == null) {
                RealmList<Object> list = new RealmList<>();
                list.managed = true;
                set(field, object, list);
            }
        }
    }

    private static void fill(Object object, JSONObject json) throws JSONException {
        for (Field field : fields(object.getClass())) {
            if (json.has(field.getName())) {
                set(field, object, jsonValue(field, json));
            }
        }
    }

    /** The JSON value for a field, converted to the field's type (null for a primitive then fails, as in Realm). */
    private static Object jsonValue(Field field, JSONObject json) throws JSONException {
        String name = field.getName();
        Class<?> type = field.getType();
        if (json.isNull(name)) {
            return null;
        } else if (type == String.class) {
            return json.getString(name);
        } else if (type == Long.class || type == long.class) {
            return json.getLong(name);
        } else if (type == Integer.class || type == int.class) {
            return json.getInt(name);
        } else if (type == Boolean.class || type == boolean.class) {
            return json.getBoolean(name);
        } else if (List.class.isAssignableFrom(type)) {
            Class<?> elementType = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
            JSONArray array = json.getJSONArray(name);
            RealmList<Object> list = new RealmList<>();
            list.managed = true;
            for (int i = 0; i < array.length(); i++) {
                RealmObject element = (RealmObject) newInstance(elementType);
                element.managed = true;
                fill(element, array.getJSONObject(i));
                list.add(element);
            }
            return list;
        }
        // A Date or linked-object field gets the raw JSON value, which Field.set refuses; Realm
        // builds such values from the JSON.
        return json.get(name);
    }

    // Reflection on the models.

    static List<Field> fields(Class<?> clazz) {
        synchronized (LOCK) {
            List<Field> fields = FIELDS.get(clazz);
            if (fields == null) {
                fields = new ArrayList<>();
                for (Field field : clazz.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isAnnotationPresent(Ignore.class)) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
                FIELDS.put(clazz, fields);
            }
            return fields;
        }
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        throw new IllegalArgumentException(clazz.getSimpleName() + " has no primary key");
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T> T newInstance(Class<T> clazz) {
        try {
            java.lang.reflect.Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Could not create " + clazz.getName() + ": " + e);
        }
    }

    // Live results and change listeners.

    static void watch(Object resultsOrObject) {
        synchronized (LOCK) {
            LIVE.add(new WeakReference<>(resultsOrObject));
        }
    }

    /**
     * What a change listener compares: an object (itself, whether it was deleted, and its stored
     * values, following lists and linked objects), or the same for each object of a list.
     */
    static Object snapshot(Object value) {
        synchronized (LOCK) {
            List<Object> state = new ArrayList<>();
            if (value instanceof RealmObject) {
                state.add(value);
                state.add(((RealmObject) value).deleted);
                for (Field field : fields(value.getClass())) {
                    state.add(snapshot(get(field, value)));
                }
                return state;
            }
            if (value instanceof List) {
                for (Object element : (List<?>) value) {
                    state.add(snapshot(element));
                }
                return state;
            }
            return value;
        }
    }

    private static List<Object> live() {
        synchronized (LOCK) {
            List<Object> live = new ArrayList<>();
            for (Iterator<WeakReference<Object>> it = LIVE.iterator(); it.hasNext(); ) {
                Object object = it.next().get();
                if (object == null) {
                    it.remove();
                } else {
                    live.add(object);
                }
            }
            return live;
        }
    }

    private static void committed() {
        for (Object object : live()) {
            if (object instanceof RealmResults) {
                ((RealmResults<?>) object).refreshOn(Thread.currentThread());
            }
        }
        new Handler(Looper.getMainLooper()).post(Realm::notifyMainThread);
    }

    private static void notifyMainThread() {
        for (Object object : live()) {
            if (object instanceof RealmResults) {
                ((RealmResults<?>) object).notifyChanges();
            } else {
                ((RealmObject) object).notifyChanges();
            }
        }
    }
}
