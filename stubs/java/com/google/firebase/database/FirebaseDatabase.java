// Stand-in for Firebase (not served by the registries here; an analytics and cloud service is not
// rebuilt): it keeps nothing and sends nothing.
package com.google.firebase.database;

public class FirebaseDatabase {
    public static FirebaseDatabase getInstance() {
        return new FirebaseDatabase();
    }

    public DatabaseReference getReference() {
        return new DatabaseReference();
    }
}
