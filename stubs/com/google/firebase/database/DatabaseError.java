// A plain stand-in for Firebase Realtime Database (not the real library); the in-memory database
// never cancels a listener, so no error is ever made.
package com.google.firebase.database;

public class DatabaseError {
}
