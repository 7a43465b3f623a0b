/*
 * Gathers static helpers that append an optional link to text, write bitmaps as JPEG at quality
 * 90, and send ACTION_SEND intents. Sharing always goes through send(), which picks a chooser when
 * no package is given and otherwise targets that package. File shares turn the file into a
 * FileProvider URI with read permission, so the write location must lie where the provider exposes
 * it. Failures end quietly: a null file stops the share, and a missing app shows a toast.
 */
package com.fenvetra.telugustatusdp.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.fenvetra.telugustatusdp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Copies, shares (to any app or to WhatsApp) and saves statuses: texts with the category's share
 * link under them, images as JPEG files handed on through the app's FileProvider.
 */
public class ShareUtil {

    /**
     * Must equal the authority of the FileProvider declared for the app, or getUriForFile()
     * throws.
     */
    public static final String AUTHORITY = "com.fenvetra.telugustatusdp";
    private static final String WHATSAPP = "com.whatsapp";

    public static void copyText(String text, Context context, String shareUrl) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's label is the app name; the copied text carries the link when one is given.
        clipboard.setPrimaryClip(ClipData.newPlainText(context.getString(R.string.app_name), withLink(text, shareUrl)));
        Toast.makeText(context, R.string.copied, Toast.LENGTH_SHORT).show();
    }

    public static void shareText(String text, Context context, String shareUrl) {
        send(context, textIntent(withLink(text, shareUrl)), null);
    }

    public static void shareTextWhatsapp(String text, Context context, String shareUrl) {
        send(context, textIntent(withLink(text, shareUrl)), WHATSAPP);
    }

    public static void shareApp(Context context) {
        // Shares the app name, a newline, then the store page URL built from this app's package
        // name.
        send(context, textIntent(context.getString(R.string.app_name) + "\nhttps://play.google.com/store/apps/details?id="
                + context.getPackageName()), null);
    }

    public static void shareImage(Bitmap bitmap, Context context, String shareUrl) {
        // Both image shares write to the same cache path, so each share overwrites the previous
        // file.
        shareFile(context, write(bitmap, new File(context.getCacheDir(), "images/share.jpg")), "image/*", shareUrl, null);
    }

    public static void shareImageWhatsapp(Bitmap bitmap, Context context, String shareUrl) {
        shareFile(context, write(bitmap, new File(context.getCacheDir(), "images/share.jpg")), "image/*", shareUrl, WHATSAPP);
    }

    /** Saves the image to Pictures/TeluguStatusDP, where the gallery finds it. */
    public static void saveImage(Bitmap bitmap, Context context) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "TeluguStatusDP");
        // Names the file after the current time in milliseconds, as "<millis>.jpg", so successive
        // saves don't collide.
        File file = write(bitmap, new File(dir, System.currentTimeMillis() + ".jpg"));
        // write() returns null on an I/O failure, which then skips the scan and the toast without
        // notice.
        if (file != null) {
            MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
            Toast.makeText(context, R.string.images_downloaded, Toast.LENGTH_SHORT).show();
        }
    }

    /** Shares a file, with the share link as its text, to any app or to the given package. */
    public static void shareFile(Context context, File file, String mime, String shareUrl, String packageName) {
        // A null file, such as a failed write(), makes the share do nothing.
        if (file == null) {
            return;
        }
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, file);
        // The text extra is the app name plus the link, not the status text itself.
        Intent intent = new Intent(Intent.ACTION_SEND).setType(mime).putExtra(Intent.EXTRA_STREAM, uri)
                .putExtra(Intent.EXTRA_TEXT, withLink(context.getString(R.string.app_name), shareUrl))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        send(context, intent, packageName);
    }

    private static String withLink(String text, String shareUrl) {
        // A null or empty link leaves the text as it is; otherwise "Hi" and a link give "Hi", a
        // newline, then the link.
        return shareUrl == null || shareUrl.isEmpty() ? text : text + "\n" + shareUrl;
    }

    private static Intent textIntent(String text) {
        return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
    }

    private static void send(Context context, Intent intent, String packageName) {
        // setPackage() sends straight to that app with no chooser; a null package wraps the intent
        // in a chooser instead.
        Intent target = packageName == null ? Intent.createChooser(intent, context.getString(R.string.share_via)) : intent.setPackage(packageName);
        // NEW_TASK is needed because the context may not be an Activity, and starting one from
        // another context needs the flag.
        target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(target);
        } catch (android.content.ActivityNotFoundException e) {
            Toast.makeText(context, R.string.app_not_installed, Toast.LENGTH_SHORT).show();
        }
    }

    private static File write(Bitmap bitmap, File file) {
        // Creates the parent folders first, since FileOutputStream does not create them.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
