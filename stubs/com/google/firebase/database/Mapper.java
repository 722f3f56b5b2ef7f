// Stand-in for the Firebase Realtime Database SDK's object mapping: turns what the app writes
// (maps, lists, numbers, strings, booleans, objects with getters or public fields) into the
// in-memory tree, and tree values back into plain Java or objects (setters, public fields).
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

class Mapper {

    /** Tree form of a written value; ServerValue.TIMESTAMP becomes now; null or empty gives null. */
    static Object toTree(Object value, long now) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            return d == Math.rint(d) && Math.abs(d) < 9.0e18 ? (Object) (long) d : (Object) d;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        Map<String, Object> node = new TreeMap<>(FirebaseDatabase.KEY_ORDER);
        if (value instanceof Map) {
            if (ServerValue.TIMESTAMP.equals(value)) {
                return now;
            }
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                putChild(node, String.valueOf(entry.getKey()), entry.getValue(), now);
            }
        } else if (value instanceof Collection) {
            int index = 0;
            for (Object item : (Collection<?>) value) {
                putChild(node, String.valueOf(index++), item, now);
            }
        } else {
            Class<?> type = value.getClass();
            try {
                for (Method method : type.getMethods()) {
                    String property = property(method);
                    if (property != null && !method.getName().startsWith("set")
                            && method.getParameterTypes().length == 0 && method.getReturnType() != void.class
                            && !excluded(type, property)) {
                        putChild(node, property, method.invoke(value), now);
                    }
                }
                for (Field field : type.getFields()) {
                    if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())
                            && !excluded(type, field.getName())) {
                        putChild(node, field.getName(), field.get(value), now);
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Failed to write " + type.getName() + ": " + e, e);
            }
        }
        return node.isEmpty() ? null : node;
    }

    private static void putChild(Map<String, Object> node, String key, Object value, long now) {
        Object child = toTree(value, now);
        if (child != null) {
            node.put(key, child);
        }
    }

    /** A tree value as the given type: Object gives plain Java (HashMaps and leaves). */
    static Object fromTree(Object node, Type type) {
        if (node == null) {
            return null;
        }
        Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType()
                : type instanceof Class ? type : Object.class);
        if (raw == Object.class) {
            return node instanceof Map ? fromTree(node, Map.class) : node;
        }
        if (!(node instanceof Map) && (raw.isInstance(node) || raw == boolean.class && node instanceof Boolean)) {
            return node;
        }
        if (Number.class.isAssignableFrom(raw) || raw.isPrimitive()) {
            if (node instanceof Number) {
                Number number = (Number) node;
                if (raw == Long.class || raw == long.class) return number.longValue();
                // Unlike Firebase, which throws when a number is outside the int range, this
                // stub's intValue wraps it silently: 3,000,000,000 becomes -1,294,967,296.
                if (raw == Integer.class || raw == int.class) return number.intValue();
                if (raw == Double.class || raw == double.class) return number.doubleValue();
                if (raw == Float.class || raw == float.class) return number.floatValue();
            }
        } else if (node instanceof Map) {
            if (Map.class.isAssignableFrom(raw)) {
                Type valueType = type instanceof ParameterizedType
                        ? ((ParameterizedType) type).getActualTypeArguments()[1] : Object.class;
                Map<String, Object> map = new HashMap<>();
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
                    map.put((String) entry.getKey(), fromTree(entry.getValue(), valueType));
                }
                return map;
            }
            return toObject((Map<?, ?>) node, raw);
        }
        throw new RuntimeException("Failed to convert value of type " + node.getClass().getName()
                + " to " + raw.getName());
    }

    /** Fills a new instance through setters, else public fields; keys with neither are skipped. */
    private static Object toObject(Map<?, ?> node, Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object object = constructor.newInstance();
            for (Map.Entry<?, ?> entry : node.entrySet()) {
                String key = (String) entry.getKey();
                if (excluded(type, key)) {
                    continue;
                }
                Method setter = null;
                for (Method method : type.getMethods()) {
                    if (method.getName().startsWith("set") && method.getParameterTypes().length == 1
                            && key.equals(property(method))) {
                        setter = method;
                    }
                }
                if (setter != null) {
                    setter.invoke(object, fromTree(entry.getValue(), setter.getGenericParameterTypes()[0]));
                    continue;
                }
                for (Field field : type.getFields()) {
                    if (field.getName().equals(key) && !Modifier.isStatic(field.getModifiers())) {
                        field.set(object, fromTree(entry.getValue(), field.getGenericType()));
                    }
                }
            }
            return object;
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("Class " + type.getName() + " does not define a no-argument constructor.", e);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Failed to read " + type.getName() + ": " + e, e);
        }
    }

    /** The property a public get/is/set method stands for ("getGroup_id" gives "group_id"), else null. */
    private static String property(Method method) {
        String name = method.getName();
        int prefix = name.startsWith("get") || name.startsWith("set") ? 3 : name.startsWith("is") ? 2 : 0;
        Class<?> owner = method.getDeclaringClass();
        if (prefix == 0 || name.length() == prefix || Modifier.isStatic(method.getModifiers())
                || owner == Object.class || owner.getName().startsWith("io.realm.")) {
            return null;
        }
        return Character.toLowerCase(name.charAt(prefix)) + name.substring(prefix + 1);
    }

    /** True when a field of that name (in the class or a superclass) or a getter or setter for it is @Exclude. */
    private static boolean excluded(Class<?> type, String property) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equals(property) && !Modifier.isStatic(field.getModifiers())
                        && field.isAnnotationPresent(Exclude.class)) {
                    return true;
                }
            }
        }
        for (Method method : type.getMethods()) {
            if (method.isAnnotationPresent(Exclude.class) && property.equals(property(method))) {
                return true;
            }
        }
        return false;
    }
}
