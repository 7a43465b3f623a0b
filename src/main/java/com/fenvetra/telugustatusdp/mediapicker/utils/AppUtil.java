/*
 * Both helpers are static and return a display string instead of throwing on bad input.
 */
package com.fenvetra.telugustatusdp.mediapicker.utils;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.util.Locale;

/** A picked file's kind, and a video's length as m:ss. */
public class AppUtil {

    /** "Image", "Video", or "File" for anything else. */
    public static String getFileType(String path) {
        int dot = path == null ? -1 : path.lastIndexOf('.');
        // The extension after the last dot is lowercased before the MIME lookup: "photo.JPG" gives
        // jpg, then image/jpeg, then "Image". A path with no dot or an unknown extension gives
        // "File".
        String mime = dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(dot + 1).toLowerCase(Locale.ROOT));
        if (mime != null && mime.startsWith("image/")) {
            return "Image";
        } else if (mime != null && mime.startsWith("video/")) {
            return "Video";
        }
        return "File";
    }

    public static String getVideoDuration(Context context, String uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, Uri.parse(uri));
            String millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration is in milliseconds and truncated to whole seconds: 125400 gives 125 s,
            // printed as 2:05. Missing metadata, a bad source or a non-numeric value all end as
            // 0:00.
            long seconds = millis == null ? 0 : Long.parseLong(millis) / 1000;
            return String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60);
        } catch (RuntimeException e) {
            return "0:00";
        } finally {
            try {
                // Released in finally so the retriever is freed on every path; an error from
                // release itself is dropped.
                retriever.release();
            } catch (Exception ignored) {
                // nothing to free
            }
        }
    }
}
