/*
 * Connects WebView chrome events to the fragment's UI. Load progress drives a progress bar that
 * hides once loading reaches 100. Every geolocation prompt is granted without being remembered.
 * File-chooser requests go to AdvancedWebView.openFileChooser, which starts the picker and later
 * answers the page's callback.
 */
package com.fenvetra.telugustatusdp.web.webview;

import android.net.Uri;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.fenvetra.telugustatusdp.web.AdvancedWebView;
import com.fenvetra.telugustatusdp.web.WebFragment;

/**
 * The web pages' chrome client: shows the load's progress, lets pages have the location and pick
 * files through the AdvancedWebView.
 */
public class WebToAppChromeClient extends WebChromeClient {

    private final AdvancedWebView browser;
    private final ProgressBar progressBar;

    /**
     * The fragment and layout arguments are not kept; only the browser and the progress bar are
     * used.
     */
    public WebToAppChromeClient(WebFragment fragment, RelativeLayout layout, AdvancedWebView browser, ProgressBar progressBar) {
        this.browser = browser;
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        progressBar.setProgress(progress);
        // The bar is hidden at exactly 100 and shown for anything less, so a new load brings it
        // back.
        progressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Grants this origin location access for this request only; false means the grant is not
        // retained.
        callback.invoke(origin, true, false);
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
        // Returning true tells WebView the callback has been taken over and will be answered.
        return browser.openFileChooser(callback, params);
    }
}
