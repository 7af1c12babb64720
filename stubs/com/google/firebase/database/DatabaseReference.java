// A plain stand-in for Firebase Realtime Database (not the real library).
package com.google.firebase.database;

public class DatabaseReference extends Query {

    DatabaseReference(String path) {
        super(path, 0);
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(this.path + "/" + path);
    }

    public DatabaseReference push() {
        return child(FirebaseDatabase.pushKey());
    }

    public String getKey() {
        return key();
    }

    /** A Map or a bean (read through its getters); null removes. */
    public void setValue(Object value) {
        FirebaseDatabase.set(path, value);
    }

    public void removeValue() {
        setValue(null);
    }
}
