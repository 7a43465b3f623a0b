/*
 * Reads the current display width in raw pixels from the activity's resources, with no conversion
 * to density-independent units.
 */
package com.fenvetra.telugustatusdp.mediapicker.utils;

import android.app.Activity;

/** The screen's width in pixels. */
public class ScreenUtil {

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
