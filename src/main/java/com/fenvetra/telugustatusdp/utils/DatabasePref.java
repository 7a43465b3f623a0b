/*
 * Keeps one boolean in a private preferences file, defaulting to true until it is first written.
 */
package com.fenvetra.telugustatusdp.utils;

import android.content.Context;

/** Whether the local status store still waits for its first sync. */
public class DatabasePref {

    private static final String PREFS = "database";
    private static final String FIRST = "first";

    public static boolean getFirstStatus(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(FIRST, true);
    }

    public static void setUserStatus(boolean first, Context context) {
        // commit() writes synchronously, so a read right after sees the new value.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(FIRST, first).commit();
    }
}
