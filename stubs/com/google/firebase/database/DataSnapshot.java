// Stand-in for Firebase Realtime Database's DataSnapshot: an unchanging copy of the value at one
// location of the in-memory database (maps of children; leaves String, Long, Double, Boolean).
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    /** The value as plain Java: a HashMap of children, or a String, Long, Double or Boolean; null if none. */
    public Object getValue() {
        return Mapper.fromTree(value, Object.class);
    }

    /** The value mapped to the given class as Firebase maps it (setters and public fields); null if none. */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        return (T) Mapper.fromTree(value, valueType);
    }

    public DataSnapshot child(String path) {
        List<String> segments = FirebaseDatabase.join(new ArrayList<>(), path);
        String childKey = segments.isEmpty() ? key : segments.get(segments.size() - 1);
        return new DataSnapshot(childKey, FirebaseDatabase.get(value, segments));
    }

    public boolean hasChild(String path) {
        return FirebaseDatabase.get(value, FirebaseDatabase.join(new ArrayList<>(), path)) != null;
    }

    /** The children in key order, or in the query's order for a snapshot of a query. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }
}
