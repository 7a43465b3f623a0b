/*
 * Turns a past time in milliseconds into a short English phrase. It takes the distance from now
 * and picks the largest unit that fits: under a minute, minutes, hours, "yesterday", then whole
 * days.
 */
package com.fenvetra.telugustatusdp.utils;

/** Says how long ago a time in milliseconds was, as "5 minutes ago". */
public class TimeAgo {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String getTimeAgo(long time) {
        // A time in the future gives a negative difference, which falls into the first case and
        // reads "just now".
        long diff = System.currentTimeMillis() - time;
        if (diff < MINUTE) {
            return "just now";
        } else if (diff < HOUR) {
            return plural(diff / MINUTE, "minute");
        } else if (diff < DAY) {
            return plural(diff / HOUR, "hour");
        } else if (diff < 2 * DAY) {
            return "yesterday";
        }
        return plural(diff / DAY, "day");
    }

    private static String plural(long count, String unit) {
        // Integer division truncates, so 119 seconds is "1 minute ago", without the s.
        return count + " " + unit + (count == 1 ? "" : "s") + " ago";
    }
}
