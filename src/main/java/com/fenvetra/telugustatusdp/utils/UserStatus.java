/*
 * Stores small app settings and flags in Android SharedPreferences, with one static getter and
 * setter per value, each pair naming its own preferences file and key. Every method that uses the
 * shared static sharedPreferences field reloads it from the given Context first, so no call relies
 * on what an earlier call left there. Setters write through an editor and end with commit(), which
 * writes to disk synchronously; its boolean result is ignored. Getters supply a built-in default
 * for a key that was never written, so callers get a value before any setter runs. Two further
 * helpers check network reachability and storage-write permission.
 */
package com.fenvetra.telugustatusdp.utils;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.fenvetra.telugustatusdp.pojo.AppConfigNew;
import com.fenvetra.telugustatusdp.pojo.HtmlConfig;

public class UserStatus {
    /**
     * Each method that touches this field assigns it before use, so it only ever points at the
     * last preferences file opened and carries no state that a later call reads.
     */
    static SharedPreferences sharedPreferences;

    /**
     * Tutorial flags in the "First" file read 0 until their setter runs and 1 afterwards, and
     * nothing in this class sets them back to 0.
     */
    public static int getFirstMainTuto(Context context) {
        sharedPreferences = context.getSharedPreferences("First", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("firstmain", 0);
    }

    /**
     * Marks the main tutorial as seen; calling it again just rewrites the same 1.
     */
    public static void setFirstMainTuto(Context context) {
        sharedPreferences = context.getSharedPreferences("First", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("firstmain", 1);
        editor.commit();
    }

    /**
     * Same 0-then-1 pattern as the main tutorial flag, under the key firstcat.
     */
    public static int getFirstCatTuto(Context context) {
        sharedPreferences = context.getSharedPreferences("First", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("firstcat", 0);
    }

    public static void setFirstCatTuto(Context context) {
        sharedPreferences = context.getSharedPreferences("First", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("firstcat", 1);
        editor.commit();
    }

    /**
     * Same 0-then-1 pattern, under the key firstvf.
     */
    public static int getFirstVFTuto(Context context) {
        sharedPreferences = context.getSharedPreferences("First", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("firstvf", 0);
    }

    public static void setFirstVFTuto(Context context) {
        sharedPreferences = context.getSharedPreferences("First", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("firstvf", 1);
        editor.commit();
    }

    /**
     * Same 0-then-1 pattern, under the key firstvfi, which is a separate key from firstvf.
     */
    public static int getFirstVFITuto(Context context) {
        sharedPreferences = context.getSharedPreferences("First", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("firstvfi", 0);
    }

    public static void setFirstVFITuto(Context context) {
        sharedPreferences = context.getSharedPreferences("First", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("firstvfi", 1);
        editor.commit();
    }

    /**
     * Writes the key firstcustom into the separate "dash" file, so this flag is independent of
     * setCustomTuto, which writes the same key name into "First".
     */
    public static void setDashuto(Context context) {
        sharedPreferences = context.getSharedPreferences("dash", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("firstcustom", 1);
        editor.commit();
    }

    public static int getDashTuto(Context context) {
        sharedPreferences = context.getSharedPreferences("dash", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("firstcustom", 0);
    }

    /**
     * Lives in its own "FirstMute" file, apart from both the tutorial flags and the mute setting
     * kept in "notimute".
     */
    public static void setFirstMute(Context context) {
        sharedPreferences = context.getSharedPreferences("FirstMute", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("firstmainmute", 1);
        editor.commit();
    }

    public static int getFirstMute(Context context) {
        sharedPreferences = context.getSharedPreferences("FirstMute", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("firstmainmute", 0);
    }

    /**
     * Builds the config from eight stored values and falls back to a built-in default for each key
     * that setConfig has not written. On a fresh install, for example, update reads as 2. The
     * arguments are positional, so their order must match the AppConfigNew constructor.
     */
    public static AppConfigNew getConfig(Context context) {
        sharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        return new AppConfigNew(sharedPreferences.getInt("update", 2),
                sharedPreferences.getString("image", "http://app-host.example/telugu/web/logo.png"),
                sharedPreferences.getString("poststring", "Share your Mind"),
                sharedPreferences.getString("sharestring", "గోదావరి - తెలుగు స్టేటస్ డిపి వీడియో"),
                sharedPreferences.getString("updatestring", "Update available for this Application"),
                sharedPreferences.getString("adimage", "http://app-host.example/telugu/web/adfont.png"),
                sharedPreferences.getString("adurl", "https://play.google.com/store/apps/details?id=com.fenvetra.marathifontconverter"),
                sharedPreferences.getString("messagestring", "Godavari"));
    }

    /**
     * Writes every config field under the same keys that getConfig reads, so a later getConfig
     * returns these values instead of the defaults. The message string is also logged at error
     * level before the commit.
     */
    public static void setConfig(AppConfigNew appConfigNew, Context context) {
        sharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("update", appConfigNew.getUpdate());
        editor.putString("image", appConfigNew.getImage());
        editor.putString("poststring", appConfigNew.getPoststring());
        editor.putString("sharestring", appConfigNew.getSharestring());
        editor.putString("updatestring", appConfigNew.getUpdatestring());
        editor.putString("adimage", appConfigNew.getAdimage());
        editor.putString("adurl", appConfigNew.getAdurl());
        editor.putString("messagestring", appConfigNew.getMessagestring());
        Log.e("Message",appConfigNew.getMessagestring());
        editor.commit();
    }

    /**
     * This flag is inverted: getFirst returns 1 until this method runs and 0 from then on.
     */
    public static void setFirst(Context context) {
        sharedPreferences = context.getSharedPreferences("First", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("first", 0);
        editor.commit();
    }

    public static int getFirst(Context context) {
        sharedPreferences = context.getSharedPreferences("First", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("first", 1);
    }

    /**
     * Shares the "First" file with the tutorial flags, but not the firstcustom key kept in the
     * "dash" file.
     */
    public static void setCustomTuto(Context context) {
        sharedPreferences = context.getSharedPreferences("First", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("firstcustom", 1);
        editor.commit();
    }

    public static int getCustomTuto(Context context) {
        sharedPreferences = context.getSharedPreferences("First", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("firstcustom", 0);
    }


    /**
     * Returns an empty string until setUid stores a value.
     */
    public static String getUid(Context context) {
        sharedPreferences = context.getSharedPreferences("firebaseuid", Context.MODE_PRIVATE);
        return sharedPreferences.getString("uid", "");
    }

    public static void setUid(String uid, Context context) {
        sharedPreferences = context.getSharedPreferences("firebaseuid", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("uid", uid);
        editor.commit();
    }

    /**
     * Returns 3 until setLang stores another value.
     */
    public static int getLang(Context context) {
        sharedPreferences = context.getSharedPreferences("language", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("lang", 3);
    }

    /**
     * Stores any int as given; nothing checks its range.
     */
    public static void setLang(int lang, Context context) {
        sharedPreferences = context.getSharedPreferences("language", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("lang", lang);
        editor.commit();
    }

    /**
     * Returns 0 until setDay stores a value; the int is kept exactly as the caller passes it.
     */
    public static int getDay(Context context) {
        sharedPreferences = context.getSharedPreferences("date", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("day", 0);
    }

    public static void setDay(int day, Context context) {
        sharedPreferences = context.getSharedPreferences("date", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("day", day);
        editor.commit();
    }

    public static void setFCMID(String fcmid, Context context) {
        sharedPreferences = context.getSharedPreferences("FCM", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("fcmid", fcmid);
        editor.commit();
    }

    /**
     * Returns an empty string until setFCMID stores an id.
     */
    public static String getFCMID(Context context) {
        sharedPreferences = context.getSharedPreferences("FCM", Context.MODE_PRIVATE);
        return sharedPreferences.getString("fcmid", "");
    }

    /**
     * Reads the "skip" flag from the "user" file; it stays false until setUserStatus(true, ...) is
     * called.
     */
    public static boolean getUserStatus(Context context) {
        sharedPreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("skip", false);
    }

    public static void setUserStatus(boolean skip, Context context) {
        sharedPreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("skip", skip);
        editor.commit();
    }

    /**
     * Falls back to a built-in image address when setMainImage has never run.
     */
    public static String getMainImage(Context context) {
        sharedPreferences = context.getSharedPreferences("splash", Context.MODE_PRIVATE);
        return sharedPreferences.getString("image", "http://splash-host.example/images/wish.png");
    }

    public static void setMainImage(String image, Context context) {
        sharedPreferences = context.getSharedPreferences("splash", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("image", image);
        editor.commit();
    }

    /**
     * The mute, rate and server flags each sit in their own file and default to false.
     */
    public static boolean getMute(Context context) {
        sharedPreferences = context.getSharedPreferences("notimute", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("mute", false);
    }

    public static void setMute(boolean mute, Context context) {
        sharedPreferences = context.getSharedPreferences("notimute", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("mute", mute);
        editor.commit();
    }

    public static boolean getRateStatus(Context context) {
        sharedPreferences = context.getSharedPreferences("rate", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("done", false);
    }

    public static void setRateStatus(boolean rate, Context context) {
        sharedPreferences = context.getSharedPreferences("rate", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("done", rate);
        editor.commit();
    }

    public static boolean getServerStatus(Context context) {
        sharedPreferences = context.getSharedPreferences("server", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("allup", false);
    }

    public static void setServerStatus(boolean done, Context context) {
        sharedPreferences = context.getSharedPreferences("server", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("allup", done);
        editor.commit();
    }

    /**
     * The three line counters live in separate files ("lines", "statuslines", "videolines") and
     * each defaults to 1, so they change independently of one another.
     */
    public static int getLine(Context context) {
        sharedPreferences = context.getSharedPreferences("lines", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("line", 1);
    }

    public static void setLine(int line, Context context) {
        sharedPreferences = context.getSharedPreferences("lines", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("line", line);
        editor.commit();
    }

    public static int getLineStatus(Context context) {
        sharedPreferences = context.getSharedPreferences("statuslines", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("statusline", 1);
    }

    public static void setLineStatus(int line, Context context) {
        sharedPreferences = context.getSharedPreferences("statuslines", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("statusline", line);
        editor.commit();
    }

    public static int getLineVideo(Context context) {
        sharedPreferences = context.getSharedPreferences("videolines", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("videoline", 1);
    }

    public static void setLineVideo(int line, Context context) {
        sharedPreferences = context.getSharedPreferences("videolines", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("videoline", line);
        editor.commit();
    }

    /**
     * This class has no setter for apikey; when the key is absent, the built-in default string is
     * returned.
     */
    public static String getKey(Context context) {
        sharedPreferences = context.getSharedPreferences("key", Context.MODE_PRIVATE);
        return sharedPreferences.getString("apikey", "YOUR_API_KEY");
    }

    /**
     * Returns false for a null context. Otherwise it returns true when the ConnectivityManager
     * reports an active network, which means a network is selected, not that any server can be
     * reached.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = null;
        try {
            cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cm.getActiveNetworkInfo() != null;
    }

    public static boolean isStoragePermissionGranted(Context context) {
        // Below Android 6.0 (API 23), storage permission is granted at install time, so only newer
        // versions need the runtime check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Stores the four link fields, which getWebLink reads back with empty-string defaults.
     */
    public static void setWebLink(HtmlConfig htmlConfig, Context context) {
        sharedPreferences = context.getSharedPreferences("web", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("title", htmlConfig.getTitle());
        editor.putString("description", htmlConfig.getDescription());
        editor.putString("image", htmlConfig.getImage());
        editor.putString("link", htmlConfig.getLink());
        editor.commit();
    }

    /**
     * Missing keys read as empty strings, so a link that was never set and one cleared by
     * reSetWebLink both produce the same all-empty HtmlConfig.
     */
    public static HtmlConfig getWebLink(Context context) {
        sharedPreferences = context.getSharedPreferences("web", Context.MODE_PRIVATE);
        return new HtmlConfig(sharedPreferences.getString("title", ""),
                sharedPreferences.getString("description", ""),
                sharedPreferences.getString("image", ""),
                sharedPreferences.getString("link", ""));
    }

    /**
     * Writes empty strings rather than removing the keys, so callers see the same result as for a
     * link that was never set.
     */
    public static void reSetWebLink(Context context) {
        sharedPreferences = context.getSharedPreferences("web", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("title", "");
        editor.putString("description", "");
        editor.putString("image", "");
        editor.putString("link", "");
        editor.commit();
    }
}
