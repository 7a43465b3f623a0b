/*
 * Posting is driven from DashBoard's post sheet through the text, image, video and quote screens,
 * down to what StubServer records and serves. Before each test, two categories are written
 * straight into the local catitem table and storage permissions are granted, so the category sheet
 * and the gallery have data and access. Each post first needs a Firebase sign-in, then a category
 * picked from the bottom sheet, then the post button. The screen must then open DashBoard with a
 * "fragment" extra: 4 after a successful post and 1 for any other reply. Picture tests write real
 * PNG files into external storage and decode the served result to compare sizes and pixels.
 */
package com.fenvetra.telugustatusdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenvetra.telugustatusdp.Fragments.FragmentPost;
import com.fenvetra.telugustatusdp.mediapicker.Gallery;
import com.fenvetra.telugustatusdp.mediapicker.adapters.VpMainAdapter;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/** Posting a text, an image or a video, with the post sheet, the category sheet and the picker. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostTest {

    /**
     * The same text goes into the field and is compared with the server's status field, so any
     * change to the text is still caught.
     */
    private static final String LONG_TEXT = "Every sunrise brings a new chance to shine.";
    /**
     * Read once per test instance. Both the database helper and the permission shadows act on this
     * application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void host() throws Exception {
        Waits.host();
        // The category sheet lists these rows in order, so position 0 is Love and position 1 is
        // Motivation. The second column, 1 or 3, is the value a post sends as cat: picking
        // position 1 gives cat 3.
        new DataBaseHelper(app).getWritableDatabase().execSQL(
                "INSERT INTO catitem VALUES ('Love', 1, '1', 'http://status.example/telugu/images/cat/1.png', ''),"
                        + " ('Motivation', 3, '2', 'http://status.example/telugu/images/cat/3.png', '')");
        // Permissions are granted before every test. The gallery test later denies them to check
        // the other branch.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private void signIn(String uid) {
        // The id token is the uid itself, and posts are later checked for that uid. The returned
        // sign-in task is not awaited.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(uid, null));
    }

    /** Picks the category at this position in the post screen's category sheet. */
    private static void pickCategory(androidx.appcompat.app.AppCompatActivity screen, int position) {
        screen.findViewById(R.id.selectcat).performClick();
        // The sheet is found by its fragment tag; polling covers the time before the fragment
        // manager has added it.
        DialogFragment sheet = Waits.until(() -> (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("BottomSheet Fragment"));
        // The dialog is null until the sheet is shown, so the wait returns null and keeps polling
        // until the dialog and its list both exist.
        RecyclerView categories = Waits.until(() -> sheet.getDialog() == null ? null : sheet.getDialog().findViewById(R.id.trend_recycler));
        Waits.tap(categories, position);
    }

    @Test
    public void thePostSheetOpensEachKindOfPost() {
        DashBoard dashBoard = RunTest.run(DashBoard.class, new Intent(app, DashBoard.class));
        shadowOf(dashBoard).clickMenuItem(R.id.action_post);
        FragmentPost sheet = Waits.until(() -> (FragmentPost) dashBoard.getSupportFragmentManager().findFragmentByTag("post"));
        // buttons and screens are parallel arrays: a click on buttons[i] must start screens[i].
        int[] buttons = {R.id.status_button, R.id.image_button, R.id.video_button};
        Class<?>[] screens = {PostText.class, PostImage.class, PostVideo.class};
        for (int i = 0; i < buttons.length; i++) {
            // The sheet stays open after each click, so one sheet serves all three buttons.
            Waits.until(sheet::getDialog).findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        sheet.getDialog().findViewById(R.id.quote_button).performClick();
        Intent quote = shadowOf(app).getNextStartedActivity();
        assertEquals(CustomStatus.class.getName(), quote.getComponent().getClassName());
        // The quote screen is opened with post set to true, which is how it knows to go on to
        // posting rather than only saving.
        assertTrue(quote.getBooleanExtra("post", false));
    }

    @Test
    public void signedOutEachPostScreenSendsTheUserToLogIn() {
        // No signIn is called, so each screen must send the user to NewLogin exactly once and
        // close itself.
        for (Class<? extends Activity> screen : new Class[]{PostText.class, PostImage.class, PostVideo.class}) {
            Activity post = RunTest.run(screen, new Intent(app, screen));
            assertEquals(NewLogin.class.getName(), shadowOf(post).getNextStartedActivity().getComponent().getClassName());
            assertNull(shadowOf(post).getNextStartedActivity());
            assertTrue(post.isFinishing());
        }
    }

    @Test
    public void aTextIsPostedAndShowsInTheUsersPosts() {
        signIn("writer-1");
        PostText post = RunTest.run(PostText.class, new Intent(app, PostText.class));
        pickCategory(post, 1);
        assertEquals("Motivation", ((TextView) post.findViewById(R.id.catname)).getText().toString());
        ((EditText) post.findViewById(R.id.posttext)).setText(LONG_TEXT);
        post.findViewById(R.id.post_button).performClick();
        Intent done = Waits.started(post, DashBoard.class);
        // 4 is the DashBoard page that a successful post leads to.
        assertEquals(4, done.getIntExtra("fragment", 0));
        JsonObject posted = StubServer.newestPost();
        assertEquals(LONG_TEXT, posted.get("status").getAsString());
        // Position 1 of the sheet was picked, so cat is 3 from the second column of the Motivation
        // row.
        assertEquals(3, posted.get("cat").getAsInt());
        assertEquals("writer-1", posted.get("uid").getAsString());
    }

    @Test
    public void aTextPostChecksItsCategoryAndText() {
        signIn("writer-1");
        PostText post = RunTest.run(PostText.class, new Intent(app, PostText.class));
        ((EditText) post.findViewById(R.id.posttext)).setText(LONG_TEXT);
        post.findViewById(R.id.post_button).performClick();
        // The category is checked before the text, so with no category the toast appears even
        // though the text is filled.
        assertEquals(app.getString(R.string.messagecat), ShadowToast.getTextOfLatestToast());
        pickCategory(post, 0);
        ((EditText) post.findViewById(R.id.posttext)).setText("");
        post.findViewById(R.id.post_button).performClick();
        assertEquals("Enter Some Text", ((EditText) post.findViewById(R.id.posttext)).getError().toString());
        // Neither failed check may reach the server.
        assertTrue(!StubServer.requests().contains("/telugu/newapi/post.php"));
        // an open sheet comes back when the screen is re-created, as on a rotation, and still picks
        ActivityController<PostText> turned = Robolectric.buildActivity(PostText.class, new Intent(app, PostText.class)).setup();
        turned.get().findViewById(R.id.selectcat).performClick();
        Waits.until(() -> turned.get().getSupportFragmentManager().findFragmentByTag("BottomSheet Fragment"));
        // recreate destroys and rebuilds the activity while the sheet is open. The fragment
        // manager restores the sheet, and a pick made on it must update the new activity's
        // catname.
        turned.recreate();
        DialogFragment sheet = Waits.until(() -> (DialogFragment) turned.get().getSupportFragmentManager().findFragmentByTag("BottomSheet Fragment"));
        Waits.tap(Waits.until(() -> sheet.getDialog() == null ? null : sheet.getDialog().findViewById(R.id.trend_recycler)), 1);
        assertEquals("Motivation", ((TextView) turned.get().findViewById(R.id.catname)).getText().toString());
    }

    @Test
    public void aReplyOtherThanDoneOpensTheHomePage() {
        signIn("stranger");
        PostText post = RunTest.run(PostText.class, new Intent(app, PostText.class));
        pickCategory(post, 0);
        ((EditText) post.findViewById(R.id.posttext)).setText(LONG_TEXT);
        post.findViewById(R.id.post_button).performClick();
        // For this uid the server's reply is not the success one, so the screen opens DashBoard on
        // page 1 instead of 4.
        assertEquals(1, Waits.started(post, DashBoard.class).getIntExtra("fragment", 0));
        assertEquals(1006, StubServer.newestPost().get("id").getAsInt());
        // an error status, too
        StubServer.failNext("/telugu/newapi/post.php");
        PostText again = RunTest.run(PostText.class, new Intent(app, PostText.class));
        pickCategory(again, 0);
        ((EditText) again.findViewById(R.id.posttext)).setText(LONG_TEXT);
        again.findViewById(R.id.post_button).performClick();
        // An error status on post.php ends the same way as a reply other than done.
        assertEquals(1, Waits.started(again, DashBoard.class).getIntExtra("fragment", 0));
    }

    /** A picture of one colour, saved as a camera leaves it in a folder of the device's storage. */
    private static File picture(File folder, String name, int colour) throws Exception {
        // mkdirs creates the whole Pictures path on the first call and does nothing when it
        // already exists.
        folder.mkdirs();
        // 60 by 40 is small and not square, so the later resize to fit 800 by 800 can be checked
        // by its aspect ratio.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A tap on the gallery's first folder; the folder's pictures. */
    private static RecyclerView firstFolder(Gallery gallery) {
        ViewPager tabs = gallery.findViewById(R.id.vp_main);
        // The first tab's fragment view is the list of folders, and tapping item 0 opens the first
        // folder.
        Waits.tap((RecyclerView) ((VpMainAdapter) tabs.getAdapter()).getItem(0).getView(), 0);
        // The folder's pictures appear in the fragment that takes the detail container, and it is
        // polled until its view exists.
        return Waits.until(() -> (RecyclerView) gallery.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_detail).getView());
    }

    @Test
    public void aPictureIsPickedInTheGalleryPostedAndServed() throws Exception {
        signIn("writer-1");
        File festival = new File(Environment.getExternalStorageDirectory(), "Pictures/Festival");
        picture(festival, "kites.png", Color.BLUE).setLastModified(1700000000000L);
        // The red picture is 600000 ms newer than the blue one, so a newest-first list puts it at
        // index 0, which the preview check below confirms.
        picture(festival, "lamps.png", Color.RED).setLastModified(1700000600000L);
        PostImage post = RunTest.run(PostImage.class, new Intent(app, PostImage.class));
        Intent pick = shadowOf(post).getNextStartedActivityForResult().intent;
        Gallery gallery = RunTest.run(Gallery.class, pick);
        // the folders, then the folder's pictures, newest first
        ViewPager tabs = gallery.findViewById(R.id.vp_main);
        RecyclerView pictures = firstFolder(gallery);
        assertEquals(2, pictures.getAdapter().getItemCount());
        // under the title, the folder's pictures take the folders' place
        int[] title = new int[2], files = new int[2];
        gallery.findViewById(R.id.tb_title).getLocationInWindow(title);
        // The wait lets the pictures list be laid out to the full height of the tabs before
        // positions are compared. A top edge lower than the title's shows it sits under the title.
        Waits.until(() -> pictures.getHeight() == tabs.getHeight());
        pictures.getLocationInWindow(files);
        assertTrue(title[1] < files[1]);
        Waits.tap(pictures, 0);
        // Tapping a picture both finishes the gallery and sets its result, which is handed back to
        // PostImage by hand.
        assertTrue(gallery.isFinishing());
        shadowOf(post).receiveResult(pick, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        Bitmap preview = ((BitmapDrawable) ((ImageView) post.findViewById(R.id.image)).getDrawable()).getBitmap();
        assertEquals(60, preview.getWidth());
        // The preview keeps the source width of 60 and shows the red picture, the one tapped at
        // index 0.
        assertEquals(Color.RED, preview.getPixel(30, 20));

        pickCategory(post, 0);
        post.findViewById(R.id.post_button).performClick();
        assertEquals(4, Waits.started(post, DashBoard.class).getIntExtra("fragment", 0));
        JsonObject posted = StubServer.newestPost();
        assertEquals(1, posted.get("type").getAsInt());
        // the picked picture, fitted to 800 by 800
        try (java.io.InputStream served = new java.net.URL(posted.get("status").getAsString()).openStream()) {
            Bitmap picture = BitmapFactory.decodeStream(served);
            assertEquals(800, picture.getWidth());
            // 60 by 40 fitted into 800 by 800 scales by 800 / 60, so 40 becomes 533 and the width
            // becomes 800. The pixel (400, 266) is the centre, and it must be red, not the older
            // blue picture.
            assertEquals(533, picture.getHeight());
            assertTrue(Color.red(picture.getPixel(400, 266)) > 200 && Color.blue(picture.getPixel(400, 266)) < 50);
        }
    }

    @Test
    public void aPictureThatTheAppSavedIsPostedWithItsPixels() throws Exception {
        signIn("writer-1");
        // a quote saved as a picture, into the app's folder of the phone's Pictures
        CustomStatus quote = RunTest.run(CustomStatus.class, new Intent(app, CustomStatus.class).putExtra("status", "Be kind."));
        // The card's background colour is read before saving, so the served picture can be
        // compared with it.
        int colour = ((android.graphics.drawable.ColorDrawable) quote.findViewById(R.id.custom_card).getBackground()).getColor();
        quote.findViewById(R.id.custom_save).performClick();
        PostImage post = RunTest.run(PostImage.class, new Intent(app, PostImage.class));
        Intent pick = shadowOf(post).getNextStartedActivityForResult().intent;
        Gallery gallery = RunTest.run(Gallery.class, pick);
        // The saved quote must be the first picture in the first folder, so the gallery finds what
        // CustomStatus wrote.
        Waits.tap(firstFolder(gallery), 0);
        shadowOf(post).receiveResult(pick, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        pickCategory(post, 0);
        post.findViewById(R.id.post_button).performClick();
        Waits.started(post, DashBoard.class);
        try (java.io.InputStream served = new java.net.URL(StubServer.newestPost().get("status").getAsString()).openStream()) {
            int corner = BitmapFactory.decodeStream(served).getPixel(2, 2);
            // Shifts 0, 8 and 16 pick the blue, green and red bytes of each colour. Every channel
            // must differ by less than 8; alpha is not compared.
            for (int shift : new int[]{0, 8, 16}) {
                assertTrue(Math.abs((corner >> shift & 0xFF) - (colour >> shift & 0xFF)) < 8);
            }
        }
    }

    @Test
    public void aQuoteIsPostedAsAnImage() {
        signIn("writer-1");
        CustomStatus quote = RunTest.run(CustomStatus.class, new Intent(app, CustomStatus.class).putExtra("post", true));
        // The colour label has to fit on one line.
        assertEquals(1, ((TextView) quote.findViewById(R.id.custom_color)).getLineCount());
        ((EditText) quote.findViewById(R.id.custom_text)).setText("Smile, it confuses people.");
        quote.findViewById(R.id.custom_post).performClick();
        Intent toPost = shadowOf(quote).getNextStartedActivity();
        // The post button passes the quote on as a path in the "quote" extra, and the file must
        // already exist when PostImage starts.
        assertTrue(new File(toPost.getStringExtra("quote")).isFile());
        PostImage post = RunTest.run(PostImage.class, toPost);
        pickCategory(post, 1);
        post.findViewById(R.id.post_button).performClick();
        Waits.started(post, DashBoard.class);
        // cat 3 comes from category position 1, and type 1 marks an image post, the same as a
        // picked picture.
        assertEquals(3, StubServer.newestPost().get("cat").getAsInt());
        assertEquals(1, StubServer.newestPost().get("type").getAsInt());
    }

    @Test
    public void anImagePostThatCannotGoThroughSaysSo() {
        signIn("writer-1");
        CustomStatus quote = RunTest.run(CustomStatus.class, new Intent(app, CustomStatus.class).putExtra("post", true));
        ((EditText) quote.findViewById(R.id.custom_text)).setText("Smile.");
        quote.findViewById(R.id.custom_post).performClick();
        Intent toPost = shadowOf(quote).getNextStartedActivity();
        // an error status opens the home page
        StubServer.failNext("/telugu/newapi/post.php");
        PostImage post = RunTest.run(PostImage.class, toPost);
        pickCategory(post, 1);
        post.findViewById(R.id.post_button).performClick();
        assertEquals(1, Waits.started(post, DashBoard.class).getIntExtra("fragment", 0));
        // a picture that is gone by the post is not sent
        ShadowToast.reset();
        PostImage gone = RunTest.run(PostImage.class, toPost);
        pickCategory(gone, 1);
        // The file is deleted after PostImage has started with its path, so the screen only finds
        // it missing when the button is pressed.
        new File(toPost.getStringExtra("quote")).delete();
        gone.findViewById(R.id.post_button).performClick();
        Waits.until(() -> Waits.toasted(R.string.error_msg_unknown));
        // An unreadable picture keeps the user on the screen rather than opening DashBoard.
        assertFalse(gone.isFinishing());
    }

    /** A clip picked in the gallery, with the frame and sizes the device's decoder would find in it, and a category. */
    private PostVideo pickedVideo(File clip) {
        // Robolectric's MediaMetadataRetriever shadow answers only for paths registered here, so
        // this frame and these sizes are what PostVideo reads for the clip. A duration of 0 is
        // what it will see.
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 0, Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888));
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "32");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "32");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "0");
        PostVideo post = RunTest.run(PostVideo.class, new Intent(app, PostVideo.class));
        Intent gallery = shadowOf(post).getNextStartedActivityForResult().intent;
        // The gallery's result is faked with the "filePath" extra that PostVideo reads.
        shadowOf(post).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("filePath", clip.getPath()));
        pickCategory(post, 1);
        return post;
    }

    @Test
    public void aVideoIsUploadedThenPosted() throws Exception {
        signIn("writer-1");
        File clip = new File(app.getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            // The clip holds plain text, not real video. The upload is checked only by getting the
            // same bytes back from the served URL.
            out.write("a short clip".getBytes("UTF-8"));
        }
        PostVideo post = pickedVideo(clip);
        post.findViewById(R.id.post_button).performClick();
        assertEquals(4, Waits.started(post, DashBoard.class).getIntExtra("fragment", 0));
        JsonObject posted = StubServer.newestPost();
        // type 3 marks a video post, and its served file is in the video field, not in status.
        assertEquals(3, posted.get("type").getAsInt());
        try (java.io.InputStream served = new java.net.URL(posted.get("video").getAsString()).openStream()) {
            assertEquals("a short clip", new String(served.readAllBytes(), "UTF-8"));
        }
        // a post answered with an error status opens the home page
        StubServer.failNext("/telugu/newapi/videopost.php");
        PostVideo again = pickedVideo(clip);
        again.findViewById(R.id.post_button).performClick();
        assertEquals(1, Waits.started(again, DashBoard.class).getIntExtra("fragment", 0));
    }

    @Test
    public void theGalleryAsksForStorageAndShowsItsTabsOnlyWhenGranted() {
        Gallery granted = RunTest.run(Gallery.class, new Intent(app, Gallery.class).putExtra("mode", 0));
        // Permissions are still granted from the @Before method, so the tab strip gets its one
        // tab.
        assertEquals(1, ((android.view.ViewGroup) granted.findViewById(R.id.ctl_main)).getChildCount());
        // Denial is set before the second gallery is built, so that gallery sees it while
        // starting.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Gallery denied = RunTest.run(Gallery.class, new Intent(app, Gallery.class).putExtra("mode", 0));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Permission Denied"));
        // With no permission, no tabs are added and the user is told why.
        assertEquals(0, ((android.view.ViewGroup) denied.findViewById(R.id.ctl_main)).getChildCount());
    }

    @Test
    public void aFailedUploadClosesItsDialogAndStays() throws Exception {
        signIn("writer-1");
        File clip = new File(app.getCacheDir(), "clip.mp4");
        // An empty file is enough here: the retriever answers come from pickedVideo's
        // registration, not from the file.
        clip.createNewFile();
        PostVideo post = pickedVideo(clip);
        // With the server stopped, the upload fails to connect; its dialog must close again and
        // the screen must stay open.
        StubServer.stop();
        post.findViewById(R.id.post_button).performClick();
        Waits.until(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!post.isFinishing());
    }

    @Test
    public void aPickThatIsNotAVideoCannotBeUploaded() throws Exception {
        signIn("writer-1");
        File picked = new File(app.getCacheDir(), "photo.jpg");
        // No metadata is registered for this path, so the retriever finds no frame, and the
        // preview stays GONE.
        picked.createNewFile();
        PostVideo post = RunTest.run(PostVideo.class, new Intent(app, PostVideo.class));
        Intent gallery = shadowOf(post).getNextStartedActivityForResult().intent;
        shadowOf(post).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("filePath", picked.getPath()));
        pickCategory(post, 0);
        assertEquals(android.view.View.GONE, post.findViewById(R.id.imageView).getVisibility());
        post.findViewById(R.id.post_button).performClick();
        // the upload would show its progress dialog at once
        assertTrue(!(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        // No upload request reaches the server for a file that is not a video.
        assertTrue(!StubServer.requests().contains("/telugu/newvideoupload.php"));
    }
}
