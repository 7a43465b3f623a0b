package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for Toasty (es.dmoral.toasty), which no registry here serves: each call makes a plain
 * Toast with the message, marked by its kind (the icon), for the caller to show.
 */
public final class Toasty {

    private Toasty() {
    }

    public static Toast error(Context context, CharSequence message, int duration) {
        return make(context, "✖ ", message, duration);
    }

    public static Toast success(Context context, CharSequence message, int duration) {
        return make(context, "✔ ", message, duration);
    }

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, withIcon ? "✔ " : "", message, duration);
    }

    public static Toast warning(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, withIcon ? "⚠ " : "", message, duration);
    }

    private static Toast make(Context context, String mark, CharSequence message, int duration) {
        return Toast.makeText(context, mark + message, duration);
    }
}
