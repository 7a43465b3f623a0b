/*
 * Lists every file in the two status folders whose lower-cased name accepts() approves, sorts them
 * newest first, and shows them in a two-column grid. A tap hands the file to a viewer through the
 * FileProvider URI with mime() as its type. The save button byte-copies the file into the public
 * Pictures folder and asks the media scanner to index it. Subclasses change only accepts() and
 * mime(), so the listing, opening and saving stay shared.
 */
package com.fenvetra.telugustatusdp.statussaver;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenvetra.telugustatusdp.R;
import com.fenvetra.telugustatusdp.utils.ShareUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The images in WhatsApp's statuses folder, newest first: a tap opens one, its button saves a copy
 * to Pictures/TeluguStatusDP.
 */
public class WAImageFragment extends Fragment {

    /** Where WhatsApp keeps the statuses it has shown, before and since Android 11. */
    static final String[] STATUS_FOLDERS = {"WhatsApp/Media/.Statuses", "Android/media/com.whatsapp/WhatsApp/Media/.Statuses"};

    /**
     * Receives a name already lower-cased by statuses(), so "IMG.JPG" matches ".jpg".
     */
    protected boolean accepts(String name) {
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
    }

    protected String mime() {
        return "image/*";
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list is read once here; files that arrive later appear only when the view is created
        // again.
        View view = inflater.inflate(R.layout.fragment_status_saver, container, false);
        RecyclerView list = view.findViewById(R.id.status_recycler);
        TextView empty = view.findViewById(R.id.status_empty);
        List<File> statuses = statuses();
        // The empty-state text shows only when neither folder yields an accepted file.
        empty.setVisibility(statuses.isEmpty() ? View.VISIBLE : View.GONE);
        list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        list.setAdapter(new StatusAdapter(statuses));
        return view;
    }

    List<File> statuses() {
        List<File> files = new ArrayList<>();
        for (String folder : STATUS_FOLDERS) {
            // listFiles() returns null for a folder that is missing or unreadable, so the next
            // line substitutes an empty array and skips it.
            File[] found = new File(Environment.getExternalStorageDirectory(), folder).listFiles();
            for (File file : found == null ? new File[0] : found) {
                if (accepts(file.getName().toLowerCase(Locale.ROOT))) {
                    files.add(file);
                }
            }
        }
        // The comparator has b before a, so the larger lastModified() comes first: a file stamped
        // 2000 sorts ahead of one stamped 1000.
        files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return files;
    }

    void open(File file) {
        // The FileProvider URI plus FLAG_GRANT_READ_URI_PERMISSION lets the viewer read a file it
        // has no path access to.
        Uri uri = FileProvider.getUriForFile(requireContext(), ShareUtil.AUTHORITY, file);
        startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, mime()).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    void save(File file) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "TeluguStatusDP");
        // The copy keeps the source name, so saving the same status twice overwrites the earlier
        // copy.
        File copy = new File(dir, file.getName());
        dir.mkdirs();
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            // read() returns -1 at end of stream, which ends the loop; each pass writes only the n
            // bytes just read.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Scanning registers the new file so the gallery lists it without a rescan of the
            // whole folder.
            MediaScannerConnection.scanFile(getContext(), new String[]{copy.getPath()}, null, null);
            Toast.makeText(getContext(), R.string.images_downloaded, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(getContext(), R.string.download_failed, Toast.LENGTH_SHORT).show();
        }
    }

    private class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.StatusVH> {
        private final List<File> files;

        StatusAdapter(List<File> files) {
            this.files = files;
        }

        @NonNull
        @Override
        public StatusVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new StatusVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_status_saver, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull StatusVH holder, int position) {
            // Each bind captures this position's file in fresh listeners, replacing those left by
            // a recycled holder.
            File file = files.get(position);
            Glide.with(holder.thumb).load(file).into(holder.thumb);
            holder.thumb.setOnClickListener(v -> open(file));
            holder.save.setOnClickListener(v -> save(file));
        }

        @Override
        public int getItemCount() {
            return files.size();
        }

        class StatusVH extends RecyclerView.ViewHolder {
            final ImageView thumb;
            final View save;

            StatusVH(View view) {
                super(view);
                thumb = view.findViewById(R.id.status_thumb);
                save = view.findViewById(R.id.status_save);
            }
        }
    }
}
