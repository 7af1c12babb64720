// A plain stand-in for Firebase Realtime Database (not the real library).
package com.google.firebase.database;

import java.util.AbstractMap;
import java.util.Map;
import java.util.TreeMap;

public class Query {

    final String path;
    private final int limit;

    Query(String path, int limit) {
        this.path = path;
        this.limit = limit;
    }

    /**
     * A limit of zero or less means no limit in this stub; Firebase throws for a limit that is not
     * positive.
     */
    public Query limitToLast(int limit) {
        return new Query(path, limit);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Map.Entry<Query, ValueEventListener> l = new AbstractMap.SimpleEntry<>(this, listener);
        FirebaseDatabase.listeners.add(l);
        FirebaseDatabase.post(l);
        return listener;
    }

    /** Removes the listener from every query it was added to. */
    public void removeEventListener(ValueEventListener listener) {
        FirebaseDatabase.listeners.removeIf(l -> l.getValue() == listener);
    }

    String key() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    @SuppressWarnings("unchecked")
    DataSnapshot snapshot() {
        Object value = FirebaseDatabase.get(path);
        if (limit > 0 && value instanceof Map) {
            TreeMap<String, Object> last = new TreeMap<>((Map<String, Object>) value);
            while (last.size() > limit) last.pollFirstEntry();
            value = last;
        }
        return new DataSnapshot(key(), value);
    }
}
