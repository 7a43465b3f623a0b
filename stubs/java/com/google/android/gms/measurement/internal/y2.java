package com.google.android.gms.measurement.internal;

/** Minimal stand-in for Play services' table of measurement flags (see u2). */
public final class y2 {
    public static final x2 b = new x2();

    private y2() {
    }
}
