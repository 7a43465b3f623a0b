package stubhost;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the device's media provider (authority "media"), which the host, Robolectric, does
 * not have. It answers queries for the images or the videos on external storage, computed from
 * the files there, as the media scanner would have found them (hidden folders left out): each
 * file's path (DATA), and the time it was added (DATE_ADDED, from the file's time), newest first
 * when the sort order asks for DATE_ADDED DESC. Waits.host registers it for the start and the
 * tests.
 */
public class MediaProvider extends ContentProvider {

    private static final String[] IMAGES = {"jpg", "jpeg", "png", "gif", "webp", "bmp"};
    private static final String[] VIDEOS = {"mp4", "3gp", "mkv", "webm"};

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] kind = uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI) ? VIDEOS : IMAGES;
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), kind, files);
        if (sortOrder != null && sortOrder.startsWith(MediaStore.MediaColumns.DATE_ADDED)) {
            Comparator<File> byTime = Comparator.comparingLong(File::lastModified);
            files.sort(sortOrder.toUpperCase(Locale.ROOT).endsWith("DESC") ? byTime.reversed() : byTime);
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        for (File file : files) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = MediaStore.MediaColumns.DATA.equals(projection[i]) ? file.getPath() : file.lastModified() / 1000;
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    private static void collect(File dir, String[] kind, List<File> found) {
        File[] files = dir.listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.getName().startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                collect(file, kind, found);
            } else {
                String name = file.getName().toLowerCase(Locale.ROOT);
                for (String extension : kind) {
                    if (name.endsWith("." + extension)) {
                        found.add(file);
                    }
                }
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
