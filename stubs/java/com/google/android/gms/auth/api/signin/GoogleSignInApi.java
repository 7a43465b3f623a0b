package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/** Stand-in for Google Sign-In's API interface (see Auth). */
public interface GoogleSignInApi {

    /**
     * Only two methods. Play services' interface also signs in silently, signs out and revokes
     * access.
     */
    Intent getSignInIntent(GoogleApiClient client);

    GoogleSignInResult getSignInResultFromIntent(Intent data);
}
