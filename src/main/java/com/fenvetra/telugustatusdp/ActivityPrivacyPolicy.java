/*
 * Shows the app's privacy policy as a remote web page inside a WebView, under a toolbar with an up
 * arrow. onCreate inflates the layout, tints the pull-to-refresh spinner with the primary color,
 * sets up the toolbar and then loads the page. The up arrow is routed to onBackPressed, so it
 * closes the screen like the back key.
 */
package com.fenvetra.telugustatusdp;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class ActivityPrivacyPolicy extends AppCompatActivity {
    private SwipeRefreshLayout swipe_refresh;
    private String bg_paragraph;

    /**
     * Must run after setContentView, because it finds the WebView in the inflated layout. The view
     * gets a white background, is kept from taking focus, and decodes text as UTF-8 when the page
     * declares no charset.
     */
    public void displayPostData() {
        WebView myWebView = (WebView) findViewById(R.id.webview_privacy_policy);

        myWebView.setBackgroundColor(Color.parseColor("#ffffff"));
        myWebView.setFocusableInTouchMode(false);
        myWebView.setFocusable(false);
        myWebView.getSettings().setDefaultTextEncodingName("UTF-8");

        myWebView.getSettings();
        getResources();
        myWebView.loadUrl("https://status-app.example/telugu/Privacy.html");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        swipe_refresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        swipe_refresh.setColorSchemeResources(R.color.colorPrimary);

        setupToolbar();
        displayPostData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled in setupToolbar arrives as android.R.id.home; returning true marks
        // it handled.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // setSupportActionBar has to come first, or getSupportActionBar below returns null and the
        // up arrow and title are skipped.
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(R.string.title_about_privacy));
        }

    }
}
