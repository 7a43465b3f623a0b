/*
 * Wraps WebView with hooks that the fragment wires up. setListener keeps the fragment and routes
 * downloads to the Listener. openFileChooser launches a picker from that fragment and stores the
 * page's callback, and onActivityResult hands the picked file back to it. setListener must run
 * before any file choice, because openFileChooser starts the picker through the stored fragment,
 * and the fragment must pass its results on to onActivityResult for the pick to reach the page.
 */
package com.fenvetra.telugustatusdp.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.fenvetra.telugustatusdp.web.scrollable.ToolbarWebViewScrollListener;

/**
 * A WebView that tells its Listener of page events and downloads, lets the page pick files
 * (the fragment hands the pick back through onActivityResult), can share the location, and
 * reports which way it scrolls.
 */
public class AdvancedWebView extends WebView {

    public static final int REQUEST_CODE_FILE_PICKER = 51426;

    private Fragment fragment;
    /**
     * The page's pending file request, held from the picker launch until onActivityResult; null
     * when nothing is waiting.
     */
    private ValueCallback<Uri[]> fileCallback;

    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onPageError(int errorCode, String description, String failingUrl);

        void onDownloadRequested(String url, String userAgent, String contentDisposition, String mimeType, long contentLength);

        void onExternalPageRequest(String url);
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(Fragment fragment, Listener listener) {
        this.fragment = fragment;
        // Only the Listener's download callback is attached here; its page callbacks are not
        // registered by this method.
        setDownloadListener(listener::onDownloadRequested);
    }

    public void setGeolocationEnabled(boolean enabled) {
        getSettings().setGeolocationEnabled(enabled);
    }

    /**
     * The scroll listener is attached to the WebView passed in, not to this view, and only the new
     * and old vertical positions are forwarded.
     */
    public void setOnScrollChangeListener(WebView webView, final ToolbarWebViewScrollListener scrollListener) {
        webView.setOnScrollChangeListener((v, x, y, oldX, oldY) -> scrollListener.onScrollChanged(y, oldY));
    }

    /** Asks the fragment's user for files for the page; the answer comes back to onActivityResult. */
    public boolean openFileChooser(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
        // A request still waiting is answered with null first, so each file-chooser callback gets
        // exactly one answer.
        if (fileCallback != null) {
            fileCallback.onReceiveValue(null);
        }
        fileCallback = callback;
        // The picker's result comes back with this request code, which onActivityResult checks
        // before answering.
        fragment.startActivityForResult(params.createIntent(), REQUEST_CODE_FILE_PICKER);
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_CODE_FILE_PICKER && fileCallback != null) {
            // Only a successful result with a data URI yields a file, and only that single URI is
            // passed on. A cancelled or empty result answers null so the page is not left waiting.
            fileCallback.onReceiveValue(resultCode == Activity.RESULT_OK && intent != null && intent.getData() != null
                    ? new Uri[]{intent.getData()} : null);
            // Cleared so a later result cannot answer the same request twice.
            fileCallback = null;
        }
    }

    public void onDestroy() {
        // Loading is stopped before the view is destroyed; the view must not be used afterwards.
        stopLoading();
        destroy();
    }
}
