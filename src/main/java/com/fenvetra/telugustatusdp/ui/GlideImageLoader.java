/*
 * Wraps Glide calls for one ImageView and an optional progress view. loadSimple() hides the
 * progress view and loads plainly, while loadSimpleProgress() shows it and attaches a listener
 * that hides it on either outcome. load() is simply the progress variant.
 */
package com.fenvetra.telugustatusdp.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * Loads an image URL into an ImageView through Glide, with the caller's request options. A
 * progress view, when given, shows while the image loads and hides once it is in or has failed.
 */
public class GlideImageLoader {

    private final ImageView imageView;
    /**
     * May be null; showProgress() then does nothing, so both constructors work with every load
     * method.
     */
    private final View progressView;

    public GlideImageLoader(ImageView imageView) {
        this(imageView, null);
    }

    public GlideImageLoader(ImageView imageView, View progressView) {
        this.imageView = imageView;
        this.progressView = progressView;
    }

    public void loadSimple(String url, RequestOptions options) {
        // Hides any spinner left visible by an earlier progress load into the same view.
        showProgress(false);
        Glide.with(imageView).load(url).apply(options).into(imageView);
    }

    public void loadSimpleProgress(String url, RequestOptions options) {
        showProgress(true);
        Glide.with(imageView).load(url).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                showProgress(false);
                // Returning false lets Glide carry on with its normal failure handling, such as an
                // error drawable from the options.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                showProgress(false);
                // Returning false lets Glide still set the drawable into the view; returning true
                // would leave it unset.
                return false;
            }
        }).into(imageView);
    }

    public void load(String url, RequestOptions options) {
        loadSimpleProgress(url, options);
    }

    private void showProgress(boolean show) {
        if (progressView != null) {
            progressView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
