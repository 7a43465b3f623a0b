package com.fenvetra.telugustatusdp.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers, per post id, whether the user liked a post (users' posts) or saved a synced status
 * (the "old" statuses), each in its own store.
 */
public class NewLikeManager {

    /**
     * Keys are post ids as text, e.g. "42". "likes" and "likesold" are separate files, so one id
     * can hold a value in each.
     */
    private static SharedPreferences likes(Context context, String store) {
        return context.getSharedPreferences(store, Context.MODE_PRIVATE);
    }

    public static boolean getLike(Context context, int id) {
        // An id never stored reads as false.
        return likes(context, "likes").getBoolean(String.valueOf(id), false);
    }

    public static void setLike(int id, boolean liked, Context context) {
        likes(context, "likes").edit().putBoolean(String.valueOf(id), liked).commit();
    }

    public static boolean getLikeOld(Context context, int id) {
        return likes(context, "likesold").getBoolean(String.valueOf(id), false);
    }

    public static void setLikeOld(int id, boolean liked, Context context) {
        likes(context, "likesold").edit().putBoolean(String.valueOf(id), liked).commit();
    }
}
