package com.fenvetra.telugustatusdp.ui;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads an image URL into an ImageView through Glide, with the caller's request options.
 */
public class GlideImageLoader {

    private final ImageView imageView;

    public GlideImageLoader(ImageView imageView) {
        this.imageView = imageView;
    }

    public void loadSimple(String url, RequestOptions options) {
        Glide.with(imageView).load(url).apply(options).into(imageView);
    }
}
