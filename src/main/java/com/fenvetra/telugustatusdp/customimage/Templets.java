/*
 * Two parallel static arrays, drawable ids and titles, read together index by index.
 */
package com.fenvetra.telugustatusdp.customimage;

import com.fenvetra.telugustatusdp.R;

public class Templets {

    public static Integer[] mThumbIds = {
            R.drawable.first,
            R.drawable.cat1};

    public static String[] titles = {
            "First",
            "second"
            };
}
