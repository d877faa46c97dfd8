// Stand-in for Firebase (not served by the registries here; an analytics and cloud service is not
// rebuilt): it keeps nothing and sends nothing.
package com.google.firebase.database;

public class DatabaseReference {
    public DatabaseReference child(String path) {
        return this;
    }
}
