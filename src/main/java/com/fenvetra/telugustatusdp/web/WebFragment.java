/*
 * Shows one URL in an AdvancedWebView with JavaScript, DOM storage and geolocation turned on, and
 * receives page and download callbacks through the Listener interface. onCreateView reads the URL
 * from the arguments and wires the web and chrome clients. It loads the page only if the web
 * client reports connectivity. Lifecycle and activity results are passed on to the view. Finished
 * loads hide the error panel and can show a DashBoard interstitial. Download requests become a
 * share sheet for the URL. When hosted by DashBoard, scrolling slides the tab bar out of view and
 * back.
 */
package com.fenvetra.telugustatusdp.web;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.fenvetra.telugustatusdp.DashBoard;
import com.fenvetra.telugustatusdp.Fragments.ShareBottomSheetWeb;
import com.fenvetra.telugustatusdp.R;
import com.fenvetra.telugustatusdp.RelateToFragment_OnBack.RootFragment;
import com.fenvetra.telugustatusdp.utils.UserStatus;
import com.fenvetra.telugustatusdp.web.scrollable.ToolbarWebViewScrollListener;
import com.fenvetra.telugustatusdp.web.webview.WebToAppChromeClient;
import com.fenvetra.telugustatusdp.web.webview.WebToAppWebClient;

import es.dmoral.toasty.Toasty;

import java.util.Date;

public class WebFragment extends RootFragment implements AdvancedWebView.Listener{

    /**
     * Argument key for the URL, with the same text WebActivity uses for its intent extra.
     */
    static String URL = "link";
    public String mainUrl = null;
    public int firstLoad = 0;
    public WebToAppWebClient webClient;
    public WebToAppChromeClient chromeClient;
    public ProgressBar progressBar;
    public AdvancedWebView browser;
    public RelativeLayout rl;
    /**
     * Set by setBaseUrl and consumed in onPageFinished, so the back list is cleared only after the
     * new base page has finished loading.
     */
    private boolean clearHistory = false;
    /**
     * True when hosted by WebActivity, which has no DashBoard tabs for the scroll listener to cast
     * and animate.
     */
    boolean fromactivity=false;

    /**
     * Check the storage permission needed for downloads, asking for it if missing
     *
     * @param context The activity used to show the dialog and request the permission
     * @return If the permission is already granted
     */
    @SuppressLint("NewApi")
    private static boolean hasPermissionToDownload(final Activity context) {

        // Check whether we have permission to download contents, and if not ask for it

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {

            // Returns false at once while the dialog is showing; the request with code 1 finishes
            // asynchronously, so the caller drops this download and the user must start it again
            // after granting.
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(R.string.download_permission_explaination);
            builder.setPositiveButton(R.string.common_permission_grant, new DialogInterface.OnClickListener() {
                @SuppressLint("NewApi")
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        context.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

                }
            });
            builder.create().show();
            return false;
        }

        return true;
    }

    /**
     * Hide the error message once a page has loaded
     */
    public void hideErrorScreen() {
        // Needs rl, so this is valid only after onCreateView has run.
        final View some_layout = rl.findViewById(R.id.empty_view);
        if (some_layout.getVisibility() == View.VISIBLE) {
            some_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Registered here and not in onCreateView because this runs after both the view and the
        // host activity exist, and the callbacks cast the activity to DashBoard.
        browser.setOnScrollChangeListener(browser, new ToolbarWebViewScrollListener() {


            @Override
            public void onHide() {
                if (!fromactivity)
                {
                   slideDown(((DashBoard) getActivity()).getTabs());
                }

            }

            @Override
            public void onShow() {

                if (!fromactivity) {
                    slideUp(((DashBoard) getActivity()).getTabs());
                }

            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Used in AdvancedWebView.java
        browser.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        //inflate XML layout
        rl = (RelativeLayout) inflater.inflate(
                R.layout.fragment_observable_web_view, container, false);



            // Arguments must be set before the fragment is attached, or this throws; WebActivity
            // always sets them, with the URL and the "activity" flag.
            Bundle args = getArguments();
            mainUrl = args.getString(URL);
            fromactivity=args.getBoolean("activity");
            Log.e("Bingoo", mainUrl);


        progressBar = (ProgressBar) rl.findViewById(R.id.progress_bar_fragement_video);

        browser = (AdvancedWebView) rl.findViewById(R.id.scrollable);

        browser.setListener(this, this);
        browser.requestFocus();

        browser.getSettings().setJavaScriptEnabled(true);

        browser.getSettings().setBuiltInZoomControls(false);

        // Allow certain plugins

        browser.getSettings().setAppCacheEnabled(true);
        browser.getSettings().setDatabaseEnabled(true);
        browser.getSettings().setDomStorageEnabled(true);
        browser.setGeolocationEnabled(true);
        browser.getSettings().setPluginState(WebSettings.PluginState.ON);

        // Popup windows are enabled only together, through this one flag.
        if (Config.MULTI_WINDOWS) {
            browser.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            browser.getSettings().setSupportMultipleWindows(true);
        }
        // Init webclient
        webClient = new WebToAppWebClient(this, browser);
        browser.setWebViewClient(webClient);

        // Init chrome client
        chromeClient = new WebToAppChromeClient(this, rl, browser, progressBar);

        browser.setWebChromeClient(chromeClient);

        // If the check fails, nothing is loaded here and the view stays blank until something else
        // calls loadUrl.
        if (webClient.hasConnectivity(mainUrl, true)) {
            browser.loadUrl(mainUrl);
        }


        return rl;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the web view after the fragment is torn down; browser must still be non-null
        // here.
        browser.onDestroy();
    }

    @SuppressLint("NewApi")
    @Override
    public void onDownloadRequested(String url, String userAgent, String contentDisposition,
                                    String mimeType, long contentLength) {
        Log.e("Santosh", "Url " + url);
        // Returns early while permission is missing, so no share sheet appears for this request.
        if (!hasPermissionToDownload(getActivity())) {
            return;
        }


        String fileName = new Date().getTime() + "";

        if (fileName == null) {
            fileName = URLUtil.guessFileName(url, null, MimeTypeMap.getFileExtensionFromUrl(url));
        }

        // Without a network only a warning toast is shown; with one, the URL goes to the share
        // sheet rather than being saved.
        if (UserStatus.isNetworkConnected(getContext())) {
            shareImage(url);
        } else {

            Toasty.warning(getContext(), getContext().getResources().getString(R.string.nointernet), Toast.LENGTH_SHORT, true).show();

        }
    }

    @Override
    public void onExternalPageRequest(String url) {
    }

    @Override
    public void onPageError(int errorCode, String message, String failingUrl) {

        // Page errors are not shown to the user
    }


    @Override
    public void onPageFinished(String url) {
        // Pages other than the base URL trigger an interstitial. For example, the first load of
        // mainUrl shows none, but following a link to another page calls displayInterstitial. This
        // happens only when the host is a DashBoard.
        if (!url.equals(mainUrl)) {
            if (getActivity() != null && getActivity() instanceof DashBoard) {
                ((DashBoard) getActivity()).displayInterstitial();
            }
        }

        if (clearHistory) {
            clearHistory = false;
            browser.clearHistory();
        }
        // Runs after every finished load, so a successful retry also removes an error panel shown
        // earlier.
        hideErrorScreen();
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
    }

    @Override
    public boolean onBackPressed() {
        Log.e("Yureka", "dfdfsdfsdfsf");
        // Returning true consumes the back press; false lets the host handle it, for example by
        // leaving the screen.
        if (browser.canGoBack()) {
            browser.goBack();
            return true;
        } else {
            return false;
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onPause() {
        super.onPause();

        // The web view is paused and resumed together with the fragment.
        browser.onPause();
    }

    @Override
    @SuppressLint("NewApi")
    public void onResume() {
        super.onResume();

        browser.onResume();
    }

    /**
     * Switches the base URL, which changes which finished pages count as the base for
     * interstitials, and marks history to be cleared once the load completes.
     */
    public void setBaseUrl(String url) {
        mainUrl = url;
        clearHistory = true;
        browser.loadUrl(url);
    }

    /**
     * The sheet receives the URL under "share" and the fixed category value 1.
     */
    public void shareImage(String url) {
        ShareBottomSheetWeb shareBottomSheetWeb = new ShareBottomSheetWeb();
        Bundle bundle = new Bundle();
        bundle.putString("share", url);
        bundle.putInt("cat", 1);
        shareBottomSheetWeb.setArguments(bundle);
        shareBottomSheetWeb.show(getActivity().getSupportFragmentManager(), "Share Content");
    }

    public void shareURL()
    {
        // Fills the configured share string with the page title and then the app name followed by
        // a store listing link built from the package name. The same unformatted string is used as
        // the chooser title.
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");




        String appname = getString(R.string.app_name);
        String extraText = appname + " https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
        String titletext = String.format(UserStatus.getConfig(getContext()).getSharestring(), browser.getTitle(), extraText);
        intent.putExtra(Intent.EXTRA_TEXT, titletext);
        startActivity(Intent.createChooser(intent, UserStatus.getConfig(getContext()).getSharestring()));

    }


    /**
     * When hitting page not found etc we should show a message
     */
    public void showErrorScreen(String message) {
        // Reuses the same empty_view that hideErrorScreen hides, and sets a new retry listener on
        // each call.
        View some_layout = rl.findViewById(R.id.empty_view);
        some_layout.setVisibility(View.VISIBLE);
        TextView tx = (TextView) some_layout.findViewById(R.id.title);
        tx.setText(message);

        some_layout.findViewById(R.id.retry_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // With no URL loaded yet there is nothing to reload, so the base URL is loaded
                // instead.
                if (browser.getUrl() == null) {
                    browser.loadUrl(mainUrl);
                } else {
                    // Empties the displayed document and then reloads the current URL.
                    browser.loadUrl("javascript:document.open();document.close();");
                    //Reload from cached version
                    browser.reload();
                }

            }
        });
    }
    public void slideDown(View view) {

        // Moves the view down by its own height, for example 120 px for a 120 px bar, over 250 ms,
        // and marks it GONE at once. With fillAfter false, the view is not held at the end offset.
        TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, (float) view.getHeight());
        animation.setDuration(250);
        animation.setFillAfter(false);

        view.startAnimation(animation);
        view.setVisibility(View.GONE);

    }

    public void slideUp(View view) {
        // Made visible first so the animation can draw. It starts one height below its place and
        // slides up to its normal position.
        view.setVisibility(View.VISIBLE);

        TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, (float) view.getHeight(), 0.0f);
        animation.setDuration(250);
        animation.setFillAfter(false);

        view.startAnimation(animation);
    }

}
