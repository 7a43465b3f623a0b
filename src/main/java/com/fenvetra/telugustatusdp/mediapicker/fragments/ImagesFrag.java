/*
 * Lists device media in a three-column grid, either the folders or the files of one folder, from
 * one MediaStore query per view. onCreateView queries, groups the paths by folder name and picks
 * the mode from the folder argument. With no folder it shows folders with their newest item as
 * cover, and a tap adds a new fragment of the same kind for that folder to Gallery. With a folder
 * it shows that folder's files, and a tap passes the path to Gallery.sendResult. VideosFrag
 * overrides collection and isVideo to run the same flow over videos.
 */
package com.fenvetra.telugustatusdp.mediapicker.fragments;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetra.telugustatusdp.mediapicker.Gallery;
import com.fenvetra.telugustatusdp.mediapicker.adapters.FoldersAdapter;
import com.fenvetra.telugustatusdp.mediapicker.adapters.MediaAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.IntConsumer;

/**
 * The images on the device, by folder: first the folders, and a tap on one shows its images in
 * Gallery's detail container; a tap on an image returns its path through Gallery.sendResult.
 */
public class ImagesFrag extends Fragment {

    private static final String FOLDER = "folder";

    public static ImagesFrag getInstance() {
        return new ImagesFrag();
    }

    protected Uri collection() {
        return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    protected boolean isVideo() {
        return false;
    }

    private ImagesFrag inFolder(String folder) {
        // Chooses by isVideo, so a folder opened from the video list is again a video list.
        ImagesFrag fragment = isVideo() ? new VideosFrag() : new ImagesFrag();
        Bundle args = new Bundle();
        args.putString(FOLDER, folder);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        final String folder = getArguments() == null ? null : getArguments().getString(FOLDER);
        final Map<String, List<String>> folders = mediaByFolder();
        // The host must be Gallery; any other activity fails this cast.
        final Gallery gallery = (Gallery) requireActivity();
        if (folder == null) {
            final List<String> names = new ArrayList<>(folders.keySet());
            List<String> covers = new ArrayList<>();
            for (String name : names) {
                // Each folder's list was created when its first path was added, so get(0) exists.
                // With newest-first order it is the folder's most recent item.
                covers.add(folders.get(name).get(0));
            }
            list.setAdapter(new FoldersAdapter(gallery, names, covers));
            onItemClick(list, position -> gallery.addFragment(inFolder(names.get(position))));
        } else {
            // A folder that holds no media now gets an empty grid rather than an error.
            final List<String> files = folders.containsKey(folder) ? folders.get(folder) : new ArrayList<>();
            list.setAdapter(new MediaAdapter(gallery, files, new ArrayList<>(Collections.nCopies(files.size(), false)), isVideo()));
            onItemClick(list, position -> gallery.sendResult(files.get(position)));
        }
        return list;
    }

    /** The paths of this kind of media, newest first, under the name of the folder each is in. */
    private Map<String, List<String>> mediaByFolder() {
        // LinkedHashMap keeps folders in the order of their newest item, since rows arrive newest
        // first. Folders are keyed by name alone, so same-named folders in different places share
        // one entry.
        Map<String, List<String>> folders = new LinkedHashMap<>();
        try (Cursor cursor = requireContext().getContentResolver().query(collection(),
                new String[]{MediaStore.MediaColumns.DATA}, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                String name = new File(path).getParentFile().getName();
                if (!folders.containsKey(name)) {
                    folders.put(name, new ArrayList<>());
                }
                folders.get(name).add(path);
            }
        }
        return folders;
    }

    private void onItemClick(final RecyclerView list, final IntConsumer listener) {
        final GestureDetector taps = new GestureDetector(requireContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
        list.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                if (child != null && taps.onTouchEvent(e)) {
                    listener.accept(rv.getChildAdapterPosition(child));
                }
                // Never intercepts, so the grid still scrolls and the touch also reaches the item
                // view.
                return false;
            }
        });
    }
}
