package com.fenvetra.telugustatusdp.mediapicker.fragments;

import android.net.Uri;
import android.provider.MediaStore;

/** The videos on the device, by folder, as ImagesFrag shows images. */
public class VideosFrag extends ImagesFrag {

    public static VideosFrag getInstance() {
        return new VideosFrag();
    }

    @Override
    protected Uri collection() {
        // Only the collection and isVideo differ; the grouping and taps are ImagesFrag's.
        return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    protected boolean isVideo() {
        return true;
    }
}
