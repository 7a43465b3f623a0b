package com.fenvetra.telugustatusdp.utils;

import android.content.Context;

/** Tells whether the device has a network connection. */
public class ConnectionDetector {

    private final Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        // The context is kept for calls made later.
        return UserStatus.isNetworkConnected(context);
    }
}
