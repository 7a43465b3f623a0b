package com.google.android.gms.measurement.internal;

/** Minimal stand-in for a Play services measurement flag (see u2). */
public final class x2 {
}
