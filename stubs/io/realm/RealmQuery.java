/*
 * Stand-in for Realm's RealmQuery: conditions on the stored objects of one model class, by field
 * name. A dotted name goes through a list (or linked object) field and matches when any linked
 * object matches, e.g. membersList.name. Conditions in a row must all hold; or() starts an
 * alternative (so "a b or c" means (a and b) or c); beginGroup/endGroup bracket conditions that
 * then count as one (so "a ( b or c )" means a and (b or c)).
 */
package io.realm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmModel> {

    private final Realm realm;
    private final Class<E> clazz;
    private List<List<Predicate<Object>>> alternatives = new ArrayList<>();
    /** The enclosing groups' alternatives, innermost first. */
    private final Deque<List<List<Predicate<Object>>>> groups = new ArrayDeque<>();
    private String sortField;
    private Sort sortOrder;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        alternatives.add(new ArrayList<>());
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, stored -> Objects.equals(stored, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return condition(fieldName, stored -> Objects.equals(stored, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, stored -> stored instanceof Number && value != null
                ? ((Number) stored).longValue() == value : Objects.equals(stored, value));
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return contains(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        // Every letter is case-folded here; Realm's INSENSITIVE folds Latin-1 letters only.
        return condition(fieldName, stored -> stored instanceof String && (casing == Case.INSENSITIVE
                ? ((String) stored).toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT))
                : ((String) stored).contains(value)));
    }

    public RealmQuery<E> or() {
        alternatives.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> beginGroup() {
        groups.push(alternatives);
        alternatives = new ArrayList<>();
        alternatives.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> endGroup() {
        List<List<Predicate<Object>>> group = alternatives;
        alternatives = groups.pop();
        alternatives.get(alternatives.size() - 1).add(object -> matches(group, object));
        return this;
    }

    /** The first stored object that matches, or null. */
    public E findFirst() {
        List<E> found = run();
        return found.isEmpty() ? null : found.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, this, false);
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        sort(fieldName, sortOrder);
        return findAll();
    }

    /** Empty at first; filled in on the main thread, which then tells its change listeners. */
    public RealmResults<E> findAllSortedAsync(String fieldName, Sort sortOrder) {
        // Realm delivers on the calling thread's looper; this stub always uses the main one.
        sort(fieldName, sortOrder);
        return new RealmResults<>(realm, this, true);
    }

    private void sort(String fieldName, Sort sortOrder) {
        this.sortField = fieldName;
        this.sortOrder = sortOrder;
    }

    private RealmQuery<E> condition(String path, Predicate<Object> test) {
        alternatives.get(alternatives.size() - 1).add(object -> {
            for (Object value : values(object, path)) {
                if (test.test(value)) {
                    return true;
                }
            }
            return false;
        });
        return this;
    }

    /** The values at a field path: one for a plain field, one per linked object for a dotted path. */
    private static List<Object> values(Object object, String path) {
        int dot = path.indexOf('.');
        Object value = Realm.get(Realm.field(object.getClass(), dot < 0 ? path : path.substring(0, dot)), object);
        if (dot < 0) {
            return Collections.singletonList(value);
        }
        List<Object> values = new ArrayList<>();
        if (value instanceof List) {
            for (Object linked : (List<?>) value) {
                values.addAll(values(linked, path.substring(dot + 1)));
            }
        } else if (value != null) {
            values.addAll(values(value, path.substring(dot + 1)));
        }
        return values;
    }

    /** The matching stored objects, in stored order or sorted (nulls first when ascending). */
    List<E> run() {
        synchronized (Realm.LOCK) {
            List<E> found = new ArrayList<>();
            for (RealmModel object : Realm.table(clazz)) {
                if (matches(alternatives, object)) {
                    found.add(clazz.cast(object));
                }
            }
            if (sortField != null) {
                Comparator<Object> order = Comparator.nullsFirst((a, b) -> {
                    @SuppressWarnings("unchecked")
                    Comparable<Object> comparable = (Comparable<Object>) a;
                    return comparable.compareTo(b);
                });
                java.lang.reflect.Field field = Realm.field(clazz, sortField);
                Comparator<E> byField = (a, b) -> order.compare(Realm.get(field, a), Realm.get(field, b));
                found.sort(sortOrder == Sort.DESCENDING ? byField.reversed() : byField);
            }
            return found;
        }
    }

    private static boolean matches(List<List<Predicate<Object>>> alternatives, Object object) {
        for (List<Predicate<Object>> conditions : alternatives) {
            boolean all = true;
            for (Predicate<Object> condition : conditions) {
                all = all && condition.test(object);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }
}
