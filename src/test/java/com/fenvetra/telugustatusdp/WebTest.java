/*
 * Drives WebActivity under Robolectric. Each test builds a fresh activity with the NEWS address as
 * its "link" extra and reaches its WebFragment. It then checks one of two things: the WebView
 * shadow's load and back calls, or the result of a download request handed straight to the
 * fragment. A download's result is read from what is left behind: a started intent, the latest
 * toast text, or a file under TeluguStatusDP on external storage.
 */
package com.fenvetra.telugustatusdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import androidx.fragment.app.DialogFragment;

import com.fenvetra.telugustatusdp.web.AdvancedWebView;
import com.fenvetra.telugustatusdp.web.WebActivity;
import com.fenvetra.telugustatusdp.web.WebFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** A web page in WebActivity: it loads, goes back, and a download goes through the share sheet. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {

    /**
     * The page address: the first test expects it as the WebView's last loaded url and uses it as
     * the first history entry.
     */
    private static final String NEWS = "http://status.example/telugu/web/news.html";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void host() throws Exception {
        Waits.host();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private WebActivity page() {
        // The "link" extra carries the address into the activity. Each call builds a new activity,
        // so the loop in aFailedDownloadSaysSo gets a fresh page for each url.
        return RunTest.run(WebActivity.class, new Intent(app, WebActivity.class).putExtra("link", NEWS));
    }

    private static WebFragment fragment(WebActivity page) {
        return (WebFragment) page.getSupportFragmentManager().findFragmentById(R.id.webfragment);
    }

    /** Asks for a download of the url, as the page would, and taps the sheet's button. */
    private static void download(WebActivity page, String url, int button) {
        // The user agent and content disposition are empty and the length is 0, so only the url
        // and the image/png type tell the fragment what to fetch.
        fragment(page).onDownloadRequested(url, "", "", "image/png", 0);
        // The sheet is found by its "Share Content" tag through Waits.until rather than by a
        // single lookup, because it may not have been added yet when onDownloadRequested returns.
        DialogFragment sheet = Waits.until(() -> (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("Share Content"));
        sheet.getDialog().findViewById(button).performClick();
    }

    @Test
    public void theLinkLoadsAndBackGoesBackInThePage() {
        WebActivity page = page();
        AdvancedWebView browser = page.findViewById(R.id.scrollable);
        assertEquals(NEWS, shadowOf(browser).getLastLoadedUrl());
        // With two history entries the WebView can go back. A back press must then call goBack
        // once and leave the activity running instead of finishing it.
        shadowOf(browser).pushEntryToHistory(NEWS);
        shadowOf(browser).pushEntryToHistory("http://status.example/telugu/web/page2.html");
        page.onBackPressed();
        assertEquals(1, shadowOf(browser).getGoBackInvocations());
        assertFalse(page.isFinishing());
    }

    @Test
    public void aDownloadIsSharedToWhatsApp() {
        WebActivity page = page();
        download(page, "http://status.example/telugu/files/poster.png", R.id.whatsapp);
        // The share intent is awaited because it starts only after the download. It must target
        // the WhatsApp package and carry the file as EXTRA_STREAM.
        Intent sent = Waits.until(() -> shadowOf(app).getNextStartedActivity());
        assertEquals("com.whatsapp", sent.getPackage());
        assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "TeluguStatusDP/poster.png").isFile());
    }

    @Test
    public void aDownloadIsSaved() {
        WebActivity page = page();
        download(page, "http://status.example/telugu/files/poster.png", R.id.download);
        Waits.until(() -> app.getString(R.string.images_downloaded).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "TeluguStatusDP/poster.png").isFile());
    }

    @Test
    public void aFailedDownloadSaysSo() {
        // Two failures are tried: a host under the reserved .invalid domain, which never resolves,
        // and a path on the usual host that the test expects to be missing. Each must end in the
        // download_failed toast and start no activity.
        for (String url : new String[]{"http://nowhere.invalid/telugu/files/poster.png", "http://status.example/telugu/files/missing.png"}) {
            // This clears the earlier toast, so a toast left over from the previous url cannot
            // satisfy this wait.
            ShadowToast.reset();
            download(page(), url, R.id.share);
            Waits.until(() -> app.getString(R.string.download_failed).equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(null, shadowOf(app).getNextStartedActivity());
        }
        // A failed fetch must leave no file named after the missing url under TeluguStatusDP.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "TeluguStatusDP/missing.png").exists());
    }
}
