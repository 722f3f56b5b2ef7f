// Stand-in for Firebase Realtime Database: the SDK entry point and the server behind it. One
// in-memory tree per process (maps of children; leaves String, Long, Double, Boolean) that the app
// and the tests share. Writes replace the tree along their path (the maps are never changed after
// they are made, so snapshots stay as they were); after each write the listeners whose view
// changed get their events, always posted to the main looper. The server's own step runs as part
// of the write: see deliverMessages.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /** Keys that are 32-bit integers come first, by value; then the others, as text. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        boolean numberA = a.matches("-?\\d{1,9}"), numberB = b.matches("-?\\d{1,9}");
        if (numberA != numberB) {
            return numberA ? -1 : 1;
        }
        int order = numberA ? Integer.compare(Integer.parseInt(a), Integer.parseInt(b)) : 0;
        return order != 0 ? order : a.compareTo(b);
    };

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Random RANDOM = new Random();
    private static long lastPushTime;
    private static final int[] lastPushSuffix = new int[12];

    private Object root;
    private final List<Listener> listeners = new ArrayList<>();

    private static class Listener {
        final Query query;
        final Object callback;
        final boolean once;
        Object last;
        volatile boolean active = true;

        Listener(Query query, Object callback, boolean once) {
            this.query = query;
            this.callback = callback;
            this.once = once;
        }
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** For tests: a new app process starts, so the old one's listeners are gone (the data stays). */
    public synchronized void forgetListeners() {
        for (Listener listener : listeners) {
            listener.active = false;
        }
        listeners.clear();
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(Collections.<String>emptyList());
    }

    /** base followed by the non-empty segments of path ("a/b", "/a/b/"). */
    static List<String> join(List<String> base, String path) {
        List<String> joined = new ArrayList<>(base);
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                joined.add(segment);
            }
        }
        return joined;
    }

    static Object get(Object node, List<String> path) {
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    /** A copy of node with value at path (null removes it, and maps left empty go too). */
    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        Map<String, Object> copy = new TreeMap<>(KEY_ORDER);
        if (node instanceof Map) {
            copy.putAll((Map<String, Object>) node);
        }
        String key = path.get(index);
        Object child = put(copy.get(key), path, index + 1, value);
        if (child == null) {
            copy.remove(key);
        } else {
            copy.put(key, child);
        }
        return copy.isEmpty() ? null : copy;
    }

    /** 20 characters: 8 for the time, 12 random ones counted up within the same millisecond. */
    static synchronized String pushKey() {
        long time = System.currentTimeMillis();
        if (time > lastPushTime) {
            for (int i = 0; i < lastPushSuffix.length; i++) {
                lastPushSuffix[i] = RANDOM.nextInt(64);
            }
            lastPushTime = time;
        } else {
            int i = lastPushSuffix.length - 1;
            while (lastPushSuffix[i] == 63) {
                lastPushSuffix[i--] = 0;
            }
            lastPushSuffix[i]++;
        }
        char[] key = new char[20];
        long rest = lastPushTime;
        for (int i = 7; i >= 0; i--) {
            key[i] = PUSH_CHARS.charAt((int) (rest % 64));
            rest /= 64;
        }
        for (int i = 0; i < 12; i++) {
            key[8 + i] = PUSH_CHARS.charAt(lastPushSuffix[i]);
        }
        return new String(key);
    }

    /** Each key of update is a path below ref, its value written there; then listeners are told. */
    synchronized void write(DatabaseReference ref, Map<String, ?> update,
                            DatabaseReference.CompletionListener completion) {
        long now = System.currentTimeMillis();
        Map<List<String>, Object> writes = new LinkedHashMap<>();
        for (Map.Entry<String, ?> entry : update.entrySet()) {
            writes.put(join(ref.path, entry.getKey()), Mapper.toTree(entry.getValue(), now));
        }
        Object before = root;
        for (Map.Entry<List<String>, Object> entry : writes.entrySet()) {
            root = put(root, entry.getKey(), 0, entry.getValue());
        }
        deliverMessages(before, writes.keySet(), now);
        for (Listener listener : new ArrayList<>(listeners)) {
            if (listener.once) {
                continue;
            }
            Object view = view(listener.query);
            if (listener.callback instanceof ChildEventListener) {
                childEvents(listener, view);
            } else if (!Objects.equals(view, listener.last)) {
                valueEvent(listener, view);
            }
        }
        // The completion always gets a null error right after the local write here; Firebase calls
        // it once the server confirms or rejects the write.
        if (completion != null) {
            post(() -> completion.onComplete(null, ref));
        }
    }

    /**
     * The server's own step. A message new under messages/<group>/<language>/<key> is copied
     * unchanged (no translation service here) to each language that the members of
     * groups/<group>/members have in users/<id>/language and that lacks that key, and the group
     * gets last_message_<language> (each language's copy's text), last_message_type,
     * last_message_time and last_message_reverse_time (minus the time). Groups that do not exist
     * are left alone.
     */
    private void deliverMessages(Object before, Set<List<String>> paths, long now) {
        Set<List<String>> landed = new LinkedHashSet<>();
        for (List<String> path : paths) {
            if (!path.isEmpty() && path.get(0).equals("messages")) {
                List<String> top = new ArrayList<>(path.subList(0, Math.min(path.size(), 4)));
                collect(get(root, top), top, landed);
            }
        }
        for (List<String> path : landed) {
            Object message = get(root, path);
            String group = path.get(1);
            if (get(before, path) != null || !(message instanceof Map)
                    || get(root, Arrays.asList("groups", group)) == null) {
                continue;
            }
            Set<String> languages = new TreeSet<>(Collections.singleton(path.get(2)));
            Object members = get(root, Arrays.asList("groups", group, "members"));
            if (members instanceof Map) {
                for (Object id : ((Map<?, ?>) members).keySet()) {
                    Object language = get(root, Arrays.asList("users", (String) id, "language"));
                    if (language instanceof String) {
                        languages.add((String) language);
                    }
                }
            }
            for (String language : languages) {
                List<String> copy = Arrays.asList("messages", group, language, path.get(3));
                if (get(root, copy) == null) {
                    root = put(root, copy, 0, message);
                }
                root = put(root, Arrays.asList("groups", group, "last_message_" + language), 0,
                        get(root, join(copy, "message")));
            }
            Object time = get(message, Collections.singletonList("time"));
            long millis = time instanceof Number ? ((Number) time).longValue() : now;
            root = put(root, Arrays.asList("groups", group, "last_message_type"), 0,
                    get(message, Collections.singletonList("type")));
            root = put(root, Arrays.asList("groups", group, "last_message_time"), 0, millis);
            root = put(root, Arrays.asList("groups", group, "last_message_reverse_time"), 0, -millis);
        }
    }

    /** Adds the 4-segment paths (messages/group/language/key) at or below path to out. */
    private static void collect(Object node, List<String> path, Set<List<String>> out) {
        if (path.size() == 4) {
            out.add(path);
        } else if (node instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
                List<String> child = new ArrayList<>(path);
                child.add((String) entry.getKey());
                collect(entry.getValue(), child, out);
            }
        }
    }

    synchronized void listen(Query query, Object callback, boolean once) {
        Listener listener = new Listener(query, callback, once);
        listeners.add(listener);
        if (callback instanceof ChildEventListener) {
            childEvents(listener, view(query));
        } else {
            valueEvent(listener, view(query));
        }
    }

    synchronized void unlisten(Object callback) {
        for (Listener listener : new ArrayList<>(listeners)) {
            if (listener.callback == callback) {
                stop(listener);
            }
        }
    }

    private synchronized boolean stop(Listener listener) {
        boolean wasActive = listener.active;
        listener.active = false;
        listeners.remove(listener);
        return wasActive;
    }

    /** The value at the query's location; for orderByChild, its children filtered and in order. */
    @SuppressWarnings("unchecked")
    private Object view(Query query) {
        Object node = get(root, query.path);
        if (query.orderBy == null) {
            return node;
        }
        if (!(node instanceof Map)) {
            return null;
        }
        List<String> by = join(Collections.<String>emptyList(), query.orderBy);
        List<Map.Entry<String, Object>> children = new ArrayList<>();
        for (Map.Entry<String, Object> child : ((Map<String, Object>) node).entrySet()) {
            if (query.startAt == null || compare(get(child.getValue(), by), query.startAt) >= 0) {
                children.add(child);
            }
        }
        Collections.sort(children, (a, b) -> {
            int order = compare(get(a.getValue(), by), get(b.getValue(), by));
            return order != 0 ? order : KEY_ORDER.compare(a.getKey(), b.getKey());
        });
        Map<String, Object> ordered = new LinkedHashMap<>();
        for (Map.Entry<String, Object> child : children) {
            ordered.put(child.getKey(), child.getValue());
        }
        return ordered.isEmpty() ? null : ordered;
    }

    /** Order of child values: none, false, true, numbers, strings, maps. */
    private static int compare(Object a, Object b) {
        int order = Integer.compare(rank(a), rank(b));
        if (order != 0) {
            return order;
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return a instanceof String ? ((String) a).compareTo((String) b) : 0;
    }

    private static int rank(Object value) {
        if (value == null) return 0;
        if (value instanceof Boolean) return (Boolean) value ? 2 : 1;
        if (value instanceof Number) return 3;
        return value instanceof String ? 4 : 5;
    }

    private void valueEvent(Listener listener, Object view) {
        listener.last = view;
        DataSnapshot snapshot = new DataSnapshot(key(listener.query), view);
        post(listener, () -> ((ValueEventListener) listener.callback).onDataChange(snapshot));
    }

    /** Removed, then added and changed children between the listener's last view and this one. */
    private void childEvents(Listener listener, Object view) {
        ChildEventListener callback = (ChildEventListener) listener.callback;
        Map<?, ?> before = listener.last instanceof Map ? (Map<?, ?>) listener.last : Collections.emptyMap();
        Map<?, ?> after = view instanceof Map ? (Map<?, ?>) view : Collections.emptyMap();
        listener.last = view;
        for (Map.Entry<?, ?> child : before.entrySet()) {
            if (!after.containsKey(child.getKey())) {
                DataSnapshot snapshot = new DataSnapshot((String) child.getKey(), child.getValue());
                post(listener, () -> callback.onChildRemoved(snapshot));
            }
        }
        String previous = null;
        for (Map.Entry<?, ?> child : after.entrySet()) {
            DataSnapshot snapshot = new DataSnapshot((String) child.getKey(), child.getValue());
            String previousKey = previous;
            if (!before.containsKey(child.getKey())) {
                post(listener, () -> callback.onChildAdded(snapshot, previousKey));
            } else if (!before.get(child.getKey()).equals(child.getValue())) {
                post(listener, () -> callback.onChildChanged(snapshot, previousKey));
            }
            previous = (String) child.getKey();
        }
    }

    private static String key(Query query) {
        return query.path.isEmpty() ? null : query.path.get(query.path.size() - 1);
    }

    /** Runs event on the main looper unless the listener was removed first (a single-value one then ends). */
    private void post(Listener listener, Runnable event) {
        post(() -> {
            if (listener.once ? stop(listener) : listener.active) {
                event.run();
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
