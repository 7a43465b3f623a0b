/*
 * Handles navigation and page events for the web fragment. Each link is checked against
 * Config.OPEN_OUTSIDE_WEBVIEW: a match is reported to the fragment and handed to another app
 * through an ACTION_VIEW intent. Any other link loads in the WebView only while the device is
 * online; otherwise the fragment shows its no-internet error screen. Page start and finish are
 * forwarded to the fragment, and main-frame load errors are reported and shown as an error screen.
 */
package com.fenvetra.telugustatusdp.web.webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvetra.telugustatusdp.R;
import com.fenvetra.telugustatusdp.utils.UserStatus;
import com.fenvetra.telugustatusdp.web.AdvancedWebView;
import com.fenvetra.telugustatusdp.web.Config;
import com.fenvetra.telugustatusdp.web.WebFragment;

/**
 * The web pages' client: passes page events to the fragment, shows its error screen when offline
 * or when the page fails, and opens the links that Config sends outside in other apps.
 */
public class WebToAppWebClient extends WebViewClient {

    private final WebFragment fragment;
    private final AdvancedWebView browser;

    public WebToAppWebClient(WebFragment fragment, AdvancedWebView browser) {
        this.fragment = fragment;
        this.browser = browser;
    }

    /** Whether the device is online; when not, and showError, the fragment shows why. */
    public boolean hasConnectivity(String url, boolean showError) {
        // The url argument is not used; the result depends only on the device's network state.
        boolean online = UserStatus.isNetworkConnected(fragment.getContext());
        if (!online && showError) {
            fragment.showErrorScreen(fragment.getString(R.string.nointernet));
        }
        return online;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        // Matching is by substring anywhere in the url, and the first matching entry decides.
        for (String outside : Config.OPEN_OUTSIDE_WEBVIEW) {
            if (url.contains(outside)) {
                fragment.onExternalPageRequest(url);
                try {
                    // If no app can take the intent, returning false lets the WebView load the
                    // link itself, after the fragment has already been told.
                    fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    return false;
                }
                return true;
            }
        }
        // Returning true cancels the load, so an offline device stays on its current page behind
        // the error screen, while an online one loads normally.
        return !hasConnectivity(url, true);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        fragment.onPageStarted(url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        fragment.onPageFinished(url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Failures of images, scripts or inner frames are ignored; only a failure of the page
        // itself replaces it with the error screen.
        if (request.isForMainFrame()) {
            fragment.onPageError(error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
            fragment.showErrorScreen(error.getDescription().toString());
        }
    }
}
