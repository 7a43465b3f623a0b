package com.google.android.gms.internal.measurement;

/**
 * Minimal stand-in for a Play services measurement flag reader (see measurement.internal.u2):
 * with no flag service here, the flag reads as off.
 */
public final class bd {
    private bd() {
    }

    public static Object c() {
        return Boolean.FALSE;
    }
}
