package com.google.firebase.auth;

/** Stand-in for Firebase Auth's credential (see FirebaseAuth): it carries the Google id token. */
public class AuthCredential {

    private final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }

    String getIdToken() {
        return idToken;
    }
}
