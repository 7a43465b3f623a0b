package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' Api token (play-services-base is not in this build): it only names
 * the API that GoogleApiClient.Builder.addApi is handed.
 */
public final class Api<O> {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
