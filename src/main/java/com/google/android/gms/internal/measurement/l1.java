/*
 * Binder interface: S0 passes an app id, event name, bundle and timestamp, and d returns an int.
 */
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.IInterface;

public interface l1 extends IInterface {
    void S0(String appId, String eventName, Bundle bundle, long timestamp);

    int d();
}
