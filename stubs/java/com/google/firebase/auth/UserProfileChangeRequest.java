package com.google.firebase.auth;

import android.net.Uri;

/** Stand-in for Firebase Auth's profile change request (see FirebaseAuth). */
public class UserProfileChangeRequest {

    private UserProfileChangeRequest() {
    }

    public static class Builder {
        /**
         * Values are dropped; the built request carries no profile change.
         */
        public Builder setDisplayName(String displayName) {
            return this;
        }

        public Builder setPhotoUri(Uri photoUri) {
            return this;
        }

        public UserProfileChangeRequest build() {
            return new UserProfileChangeRequest();
        }
    }
}
