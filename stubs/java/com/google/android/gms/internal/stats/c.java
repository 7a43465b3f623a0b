package com.google.android.gms.internal.stats;

/**
 * Minimal stand-in for a Play services internal class, the event type that stats.b takes; the
 * real one sits in a Play services build this project does not use.
 */
public final class c {
}
