/*
 * Static settings for the web screens: feature switches, toolbar and drawer options, tab titles
 * and start URLs, and lists of URL fragments. Nothing here runs logic. In the code shown,
 * WebFragment reads MULTI_WINDOWS while it builds its web view, so a change to that flag affects
 * only fragments created after the change.
 */
package com.fenvetra.telugustatusdp.web;

import com.fenvetra.telugustatusdp.R;

public class Config {

    public static String ANALYTICS_ID = "";

    public static String NO_CONNECTION_PAGE ="";
    /**
     * Fields without final can be reassigned at runtime by any class, and a reader sees whatever
     * value holds at the moment it checks.
     */
    public static boolean USE_DRAWER = true;

    /**
     * Splash Screen
     **/
    // If true shows splash screen
    public static boolean SPLASH = true;

    public static int SPLASH_SCREEN_DELAY = 0;

    public static boolean LIGHT_TOOLBAR_THEME = false;
    public static boolean HIDE_TABS = false;
    public static boolean SHOW_NOTIFICATION_SETTINGS = true;



    /**
     * Options to customize toolbar
     */

    public static boolean STATIC_TOOLBAR_TITLE = false;

    public static boolean COLLAPSING_ACTIONBAR = false;

    public static boolean HIDE_ACTIONBAR = false;

    public static int TOOLBAR_ICON = 0;

    /**
     * MENU Items
     */
    public static boolean HIDE_MENU_NAVIGATION = false;
    public static boolean HIDE_MENU_HOME = true;


    // If true pages may open new windows from JavaScript
    public static boolean MULTI_WINDOWS = false;

    public static boolean HIDE_MENU_SHARE = false;


    /**
     * DRAWER OPTIONS
     */

    public static boolean HIDE_DRAWER_HEADER = false;

    /**
     * This is a generated resource id, so the referenced drawable must exist in the app resources
     * or the build fails.
     */
    public static int DRAWER_ICON = R.drawable.add;


    public static boolean LOAD_AS_PULL = true;

    public static boolean PULL_TO_REFRESH = true;

    /**
     * Static final primitives are compile-time constants that get inlined into the classes that
     * read them, so changing one needs those readers rebuilt.
     */
    public static final int INTERSTITIAL_INTERVAL = 2;
    public static final boolean INTERSTITIAL_PAGE_LOAD = true;
    // title show in each tab
    public static final Object TITLES[] = new String[]{
            "Google"
    };
    // URL's
    public static final String URLS[] = new String[]{
            "http://www.goboplay.com/index.php?params=playgame/507",
    };

    // ICON's (NavDrawer)
    public static final int ICONS[] = new int[]{
            0
    };


    /**
     * Final fixes only the array reference; any class can still overwrite its entries.
     */
    public static final String[] OPEN_OUTSIDE_WEBVIEW = {
            "geo:",
            "market://",
                   "market://",
            "play.google",
            "vid:",
            "fb-messenger","?target=external"};
    public static final String[] OPEN_ALL_OUTSIDE_EXCEPT = {};

    // Permission list
    public static String PERMISSIONS_REQUIRED[] = {};

}
