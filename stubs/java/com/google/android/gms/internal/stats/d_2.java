package com.google.android.gms.internal.stats;

/**
 * Minimal stand-in for a Play services internal class, the configuration that stats.b is built
 * with; the real one sits in a Play services build this project does not use.
 */
public final class d_2 {
}
