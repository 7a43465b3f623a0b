/*
 * Relays a MyDownloadTask's callbacks into a share sheet's views, then acts on the finished file
 * according to the target string. Progress and status updates are posted to the main looper,
 * whatever thread calls them. downlodedFile() must deliver the file before onDownloadComplete(),
 * which treats a missing file as a failure. Only WHATSAPP and SHARE trigger sharing; any other
 * target, including the download one, saves the file and scans it. On success the dialog closes.
 */
package com.fenvetra.telugustatusdp.utils;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvetra.telugustatusdp.R;

import java.io.File;

/**
 * Downloads a share sheet's file through MyDownloadTask, showing its progress in the sheet, then
 * hands it to WhatsApp ("com.whatsapp"), to any app ("com.android.all") or keeps it
 * ("com.android.download"), and closes the sheet.
 */
public class DownloadFiles implements MyDownloadTask.DownloadListener {

    private static final String WHATSAPP = "com.whatsapp";
    private static final String SHARE = "com.android.all";

    private final Context context;
    private final int id;
    private final String mime;
    private final FrameLayout progressLayout;
    private final TextView progressText;
    private final ProgressBar progressBar;
    private final String shareUrl;
    private final Dialog dialog;
    private final LinearLayout downloadLayout;
    /**
     * Posting through this handler keeps every view change on the main thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Set by each executeDownloadTask() call and read when the download completes.
     */
    private String target;
    /**
     * Stays null until the task reports a file, which onDownloadComplete() checks.
     */
    private File file;

    public DownloadFiles(Context context, int id, String appFolder, String targetPath, String mime, FrameLayout progressLayout,
                         TextView progressText, ProgressBar progressBar, String shareUrl, Dialog dialog, LinearLayout downloadLayout) {
        this.context = context;
        this.id = id;
        this.mime = mime;
        this.progressLayout = progressLayout;
        this.progressText = progressText;
        this.progressBar = progressBar;
        this.shareUrl = shareUrl;
        this.dialog = dialog;
        this.downloadLayout = downloadLayout;
    }

    /**
     * The file name is plain concatenation: "status" and ".mp4" give "status.mp4", so the
     * extension needs its own dot.
     */
    public void executeDownloadTask(String url, String fileName, String extension, String target) {
        this.target = target;
        new MyDownloadTask(context, url, fileName + extension, id, this).execute();
    }

    @Override
    public void status(boolean downloading) {
        main.post(() -> {
            // Progress and the download buttons swap visibility, so only one of them shows at a
            // time.
            progressLayout.setVisibility(downloading ? View.VISIBLE : View.GONE);
            downloadLayout.setVisibility(downloading ? View.GONE : View.VISIBLE);
        });
    }

    @Override
    public void downloadProgress(int percent) {
        main.post(() -> {
            progressBar.setProgress(percent);
            // A percent of 45 shows the bar at 45 and the text "45%".
            progressText.setText(percent + "%");
        });
    }

    @Override
    public void downlodedFile(File file) {
        this.file = file;
    }

    @Override
    public void onDownloadComplete(boolean done, int position) {
        // On failure the toast shows and the sheet stays open.
        if (!done || file == null) {
            Toast.makeText(context, R.string.download_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        if (WHATSAPP.equals(target) || SHARE.equals(target)) {
            // A WhatsApp target restricts the share to that package; SHARE passes null, which
            // opens the system chooser.
            ShareUtil.shareFile(context, file, mime, shareUrl, WHATSAPP.equals(target) ? WHATSAPP : null);
        } else {
            // Any target other than the two share ones counts as a plain download and is indexed
            // for the gallery.
            MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
            Toast.makeText(context, R.string.images_downloaded, Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }
}
