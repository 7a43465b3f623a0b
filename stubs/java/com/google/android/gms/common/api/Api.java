package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' Api token (play-services-base is not in this build): the token, by
 * its name, that GoogleApiClient.Builder.addApi is handed.
 */
public final class Api<O> {

    public Api(String name) {
    }
}
