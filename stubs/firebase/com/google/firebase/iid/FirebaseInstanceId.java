/*
 * Stand-in for Firebase's FirebaseInstanceId (stubs/, not Firebase's code). Firebase needs a
 * registered project and Google Play services, which this host has not, so no token is ever
 * issued: getToken() answers null, as Firebase does before a token exists.
 */
package com.google.firebase.iid;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return null;
    }
}
