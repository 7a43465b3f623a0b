package com.fenvetra.telugustatusdp.statussaver;

/** The videos in WhatsApp's statuses folder, each to open and save, as WAImageFragment does images. */
public class WAVideoFragment extends WAImageFragment {

    /**
     * Only the accepted suffixes and the viewer's MIME type differ from images.
     */
    @Override
    protected boolean accepts(String name) {
        return name.endsWith(".mp4") || name.endsWith(".3gp") || name.endsWith(".mkv");
    }

    @Override
    protected String mime() {
        return "video/*";
    }
}
