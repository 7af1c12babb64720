// A plain stand-in for Firebase Realtime Database (not the real library): one in-memory tree of
// TreeMaps (keys sorted), replaced along the changed path on each write, so snapshots never change.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static final FirebaseDatabase instance = new FirebaseDatabase();
    private static Object root;
    private static long pushCount;
    static final List<Map.Entry<Query, ValueEventListener>> listeners = new ArrayList<>();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    /** Zero-padded counter: push keys sort in creation order. */
    static String pushKey() {
        return String.format(Locale.ROOT, "-%019d", ++pushCount);
    }

    /** Paths are "" for the root, else "/a/b". */
    static Object get(String path) {
        Object node = root;
        for (String name : names(path))
            node = node instanceof Map ? ((Map<?, ?>) node).get(name) : null;
        return node;
    }

    static void set(String path, Object value) {
        root = put(root, names(path), 0, convert(value));
        for (Map.Entry<Query, ValueEventListener> l : listeners) {
            String p = l.getKey().path + "/";
            if (p.startsWith(path + "/") || (path + "/").startsWith(p)) post(l);
        }
    }

    /** Calls the listener later on the main looper with the data then current, if still added. */
    static void post(Map.Entry<Query, ValueEventListener> l) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listeners.contains(l)) l.getValue().onDataChange(l.getKey().snapshot());
        });
    }

    private static String[] names(String path) {
        return path.isEmpty() ? new String[0] : path.substring(1).split("/");
    }

    /** Returns a copy of node with value at names[i..], or null when nothing is left. */
    @SuppressWarnings("unchecked")
    private static Object put(Object node, String[] names, int i, Object value) {
        if (i == names.length) return value;
        TreeMap<String, Object> map = node instanceof Map ? new TreeMap<>((Map<String, Object>) node) : new TreeMap<>();
        Object child = put(map.get(names[i]), names, i + 1, value);
        if (child == null) map.remove(names[i]); else map.put(names[i], child);
        return map.isEmpty() ? null : map;
    }

    /** Maps and beans (by their public getters) become TreeMaps; other values stay as they are. */
    private static Object convert(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean)
            return value;
        TreeMap<String, Object> map = new TreeMap<>();
        try {
            if (value instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet())
                    map.put(String.valueOf(e.getKey()), convert(e.getValue()));
            } else {
                for (Method m : value.getClass().getMethods())
                    if (m.getName().startsWith("get") && m.getName().length() > 3
                            && m.getParameterTypes().length == 0 && m.getDeclaringClass() != Object.class)
                        map.put(Character.toLowerCase(m.getName().charAt(3)) + m.getName().substring(4), convert(m.invoke(value)));
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        map.values().removeIf(Objects::isNull);
        return map.isEmpty() ? null : map;
    }
}
