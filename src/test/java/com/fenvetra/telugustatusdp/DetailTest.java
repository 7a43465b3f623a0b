/*
 * Robolectric tests of DetailTextNew, DetailImageNew and CustomStatus, run against the stub
 * server. Before each test the stub host is started and two categories are written to catitem,
 * with the image URLs and share links that the detail screens read. Each screen is opened with a
 * post taken from StubServer.post and converted to a StatusReadNew through Gson. The tests then
 * tap the like, share, copy, save and navigation buttons and check both the screen and the counts
 * stored on the server.
 */
package com.fenvetra.telugustatusdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvetra.telugustatusdp.adapter.HomeFestivalAdapter;
import com.fenvetra.telugustatusdp.models.StatusReadNew;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;

import stubserver.StubServer;

/** The text and image detail screens of a users' post, and the quote screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void host() throws Exception {
        Waits.host();
        // Category 1, Love, carries the share link that the copied text and the quote screen must
        // end with.
        new DataBaseHelper(app).getWritableDatabase().execSQL(
                "INSERT INTO catitem VALUES ('Love', 1, '1', 'http://status.example/telugu/images/cat/1.png', 'http://status.example/s/love'),"
                        + " ('Friendship', 2, '2', 'http://status.example/telugu/images/cat/2.png', 'http://status.example/s/friends')");
    }

    private <T extends android.app.Activity> T open(Class<T> screen, int postId) {
        // The stub's post JSON is read into the app's model and written back out as JSON, so the
        // extra has exactly the form the screens parse.
        StatusReadNew post = new Gson().fromJson(StubServer.post(postId).toString(), StatusReadNew.class);
        // The poster's name is set here because the detail's profile title is checked against it.
        post.setName("Lakshmi Devi");
        // "from" is 10, the value a home text card sends when it opens a detail; "myjson" carries
        // the post.
        return RunTest.run(screen, new Intent(app, screen).putExtra("from", 10).putExtra("myjson", new Gson().toJson(post)));
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theTextDetailShowsThePostAndCountsItsLikesAndShares() {
        DetailTextNew detail = open(DetailTextNew.class, 1001);
        assertEquals("Love is in the air", text(detail, R.id.posttext));
        assertEquals("Lakshmi Devi", text(detail, R.id.profile_title));
        assertEquals("Love", text(detail, R.id.cattitle));
        // The like label shows the post's like count, 5 for post 1001.
        assertEquals("5 likes", text(detail, R.id.post_like));
        // the related row: the newest ten texts (synced type 1) of the category
        assertRelated(detail, 1);

        // A like adds one on screen at once and on the server shortly after; a second tap takes it
        // back, so the server returns to 5.
        detail.findViewById(R.id.favView).performClick();
        assertEquals("6 likes", text(detail, R.id.post_like));
        Waits.until(() -> StubServer.post(1001).get("likecount").getAsInt() == 6);
        detail.findViewById(R.id.favView).performClick();
        assertEquals("5 likes", text(detail, R.id.post_like));
        Waits.until(() -> StubServer.post(1001).get("likecount").getAsInt() == 5);

        // The general share opens a chooser, while the WhatsApp share targets that package
        // directly.
        detail.findViewById(R.id.shareView).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());
        detail.findViewById(R.id.shareWhatsView).performClick();
        assertEquals("com.whatsapp", shadowOf(app).getNextStartedActivity().getPackage());
        // After both shares, the label and the server's stored count must both read 5.
        assertEquals("5 shares", text(detail, R.id.post_share));
        Waits.until(() -> StubServer.post(1001).get("sharecount").getAsInt() == 5);

        // likeView copies the status: the clipboard gets the text, a newline, then the category's
        // share link.
        detail.findViewById(R.id.likeView).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Love is in the air\nhttp://status.example/s/love", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void theTextDetailOpensTheQuoteAndCategoryScreens() {
        DetailTextNew detail = open(DetailTextNew.class, 1001);
        // shareasimage opens CustomStatus with the category's share link, and catseemore opens the
        // page of category 1.
        detail.findViewById(R.id.shareasimage).performClick();
        Intent quote = shadowOf(detail).getNextStartedActivity();
        assertEquals(CustomStatus.class.getName(), quote.getComponent().getClassName());
        assertEquals("http://status.example/s/love", quote.getStringExtra("shareurl"));
        detail.findViewById(R.id.catseemore).performClick();
        Intent category = shadowOf(detail).getNextStartedActivity();
        assertEquals(1, category.getIntExtra("cat", 0));
        // A category page opened from a detail lands on its fifth tab, index 4.
        CatPostNew page = RunTest.run(CatPostNew.class, category);
        assertEquals(4, ((androidx.viewpager.widget.ViewPager) page.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void theImageDetailLikesSavesAndShares() {
        // Saving an image writes to shared storage, so the storage permissions are granted first.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        DetailImageNew detail = open(DetailImageNew.class, 1002);
        assertEquals("2 likes", text(detail, R.id.post_like));
        detail.findViewById(R.id.favView).performClick();
        Waits.until(() -> StubServer.post(1002).get("likecount").getAsInt() == 3);
        detail.findViewById(R.id.likeView).performClick();
        // The saved image goes into a TeluguStatusDP folder under the public Pictures directory,
        // and exactly one file must be there.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "TeluguStatusDP");
        assertEquals(1, saved.listFiles().length);
        detail.findViewById(R.id.shareView).performClick();
        Intent share = shadowOf(app).getNextStartedActivity();
        // The share is a chooser whose wrapped intent carries the image as EXTRA_STREAM.
        assertNotNull(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
        detail.findViewById(R.id.shareWhatsView).performClick();
        assertEquals("com.whatsapp", shadowOf(app).getNextStartedActivity().getPackage());
        // The image detail's related row must hold type 2 statuses.
        assertRelated(detail, 2);
    }

    /** The related row holds the newest ten synced statuses of the post's category, all of the kind asked for. */
    private static void assertRelated(android.app.Activity detail, int type) {
        RecyclerView related = detail.findViewById(R.id.cat_recycler);
        // Waits until the adapter exists and holds exactly ten items.
        Waits.until(() -> related.getAdapter() != null && related.getAdapter().getItemCount() == 10);
        for (int i = 0; i < 10; i++) {
            StatusReadNew item = ((HomeFestivalAdapter) related.getAdapter()).getItem(i);
            assertEquals(type, item.getType());
            // Image statuses (type 2) keep a URL in their status field and text ones (type 1) do
            // not.
            assertEquals(type == 2, item.getStatus().startsWith("http"));
        }
    }

    @Test
    public void aSyncedStatusKeepsItsOwnCounts() {
        // Post 4 is a synced status, opened without a "from" extra. The wait checks
        // has("likecount") first because the stub's post may lack that field until the like
        // reaches it.
        StatusReadNew synced = new Gson().fromJson(StubServer.post(4).toString(), StatusReadNew.class);
        DetailTextNew detail = RunTest.run(DetailTextNew.class, new Intent(app, DetailTextNew.class).putExtra("myjson", new Gson().toJson(synced)));
        detail.findViewById(R.id.favView).performClick();
        Waits.until(() -> StubServer.post(4).has("likecount") && StubServer.post(4).get("likecount").getAsInt() == 1);
    }

    @Test
    public void theQuoteScreenSharesAndSavesTheTextOnItsColour() {
        // The quote screen takes its text in "status" and the link to append in "shareurl".
        CustomStatus quote = RunTest.run(CustomStatus.class, new Intent(app, CustomStatus.class)
                .putExtra("status", "Work hard in silence.").putExtra("shareurl", "http://status.example/s/motivation"));
        android.graphics.drawable.ColorDrawable before = (android.graphics.drawable.ColorDrawable) quote.findViewById(R.id.custom_card).getBackground();
        int first = before.getColor();
        // custom_color changes the card's background, which is read as a ColorDrawable and must
        // have a different colour after the tap.
        quote.findViewById(R.id.custom_color).performClick();
        assertTrue(first != ((android.graphics.drawable.ColorDrawable) quote.findViewById(R.id.custom_card).getBackground()).getColor());
        quote.findViewById(R.id.custom_share).performClick();
        Intent share = ((Intent) shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT));
        // The shared text ends with the share link, and the card image travels as EXTRA_STREAM.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://status.example/s/motivation"));
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        quote.findViewById(R.id.custom_save).performClick();
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "TeluguStatusDP");
        assertEquals(1, saved.listFiles().length);
        // When opened with these extras, the quote screen hides its post button.
        assertEquals(android.view.View.GONE, quote.findViewById(R.id.custom_post).getVisibility());
    }
}
