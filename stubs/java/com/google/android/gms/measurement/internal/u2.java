package com.google.android.gms.measurement.internal;

/**
 * Minimal stand-in for a Play services measurement interface, a supplier of a flag value, that
 * measurement.internal.l1 implements.
 */
public interface u2 {
    Object a();
}
