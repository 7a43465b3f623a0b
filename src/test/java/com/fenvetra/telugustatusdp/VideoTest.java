/*
 * Exercises the video feed, the video player list, its share sheet and reports, the users' posts
 * feeds and the saved page under Robolectric against the stub server. Each screen is launched
 * through RunTest.run after Waits.host and the storage grants. Helpers find a view on a player
 * card, fetch a DashBoard page's recycler and send a timed finger tap. Outcomes are read from the
 * stub's post counts, request log and reports, from adapter rows and from started intents.
 * failNext and stop/start force a chosen endpoint to fail, so the error, retry and paging paths
 * can be watched.
 */
package com.fenvetra.telugustatusdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetra.telugustatusdp.adapter.VideoAdapter;
import com.fenvetra.telugustatusdp.models.StatusReadNew;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import stubserver.StubServer;

/** The video feed and player, the users' posts feeds and the saved posts. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    /**
     * Application context used for intents, for the database and for reading the activities the
     * screens start.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void host() throws Exception {
        Waits.host();
        // Grants both storage permissions before every test, so any storage permission check made
        // by a screen passes.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private VideoActivity player(int postId) {
        // Round-trips the stub's post through StatusReadNew with Gson, so the "video" extra holds
        // the JSON shape of the app's own model.
        StatusReadNew post = new Gson().fromJson(StubServer.post(postId).toString(), StatusReadNew.class);
        return RunTest.run(VideoActivity.class, new Intent(app, VideoActivity.class).putExtra("video", new Gson().toJson(post)));
    }

    /**
     * Finds a view by id on the player card at the given adapter position, waiting until that card
     * has a view holder.
     */
    private static View card(VideoActivity screen, int position, int id) {
        RecyclerView list = screen.findViewById(R.id.videoList);
        return Waits.until(() -> list.findViewHolderForAdapterPosition(position)).itemView.findViewById(id);
    }

    /** A finger's tap, then the time until the next one. */
    private static void tap(View view, long pause) {
        // One down and one up event at (10, 10) share a down time, with 40 ms of main-looper time
        // between them. Then the looper idles for pause ms, so a short pause sets up a double tap
        // and a long one lets a single tap settle.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(40));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(pause));
    }

    private static RecyclerView page(DashBoard dashBoard, int page) {
        // Pages count from 1 and the adapter from 0. The lambda returns null until the fragment's
        // view exists, then returns its main_recycler.
        Fragment shown = dashBoard.adapter.getItem(page - 1);
        return Waits.until(() -> shown.getView() == null ? null : shown.getView().findViewById(R.id.main_recycler));
    }

    @Test
    public void theVideoFeedListsTheServersVideos() {
        // fragment 2 opens the video page, which is adapter item 1.
        DashBoard dashBoard = RunTest.run(DashBoard.class, new Intent(app, DashBoard.class).putExtra("fragment", 2));
        RecyclerView feed = page(dashBoard, 2);
        Waits.until(() -> feed.getAdapter().getItemCount() >= 2);
        assertTrue(StubServer.requests().contains("/telugu/newapi/video.php"));
        Waits.tap(feed, 0);
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        // Tapping the first row must start VideoActivity with the post's JSON, which names 5.mp4.
        assertTrue(play.getStringExtra("video").contains("5.mp4"));
    }

    @Test
    public void aFeedThatCannotBeHadShowsItsError() throws Exception {
        // With the server stopped, the video page's first load fails and the error layout must
        // show.
        StubServer.stop();
        DashBoard dashBoard = RunTest.run(DashBoard.class, new Intent(app, DashBoard.class).putExtra("fragment", 2));
        View error = Waits.until(() -> {
            View page = dashBoard.adapter.getItem(1).getView();
            return page == null ? null : page.findViewById(R.id.error_layout);
        });
        Waits.until(() -> error.getVisibility() == View.VISIBLE);
        // a first page that comes with an error status: the retry brings it, and the feed pages on
        StubServer.start();
        for (int i = 0; i < 25; i++) {
            StubServer.addVideo("writer-1");
        }
        // Only the first video.php call fails. The retry button must bring the first page, and
        // scrolling must ask for the next one.
        StubServer.failNext("/telugu/newapi/video.php");
        DashBoard again = RunTest.run(DashBoard.class, new Intent(app, DashBoard.class).putExtra("fragment", 2));
        View retry = Waits.until(() -> {
            View page = again.adapter.getItem(1).getView();
            return page == null ? null : page.findViewById(R.id.error_btn_retry);
        });
        Waits.until(retry::isShown);
        retry.performClick();
        RecyclerView feed = page(again, 2);
        Waits.until(() -> feed.getAdapter().getItemCount() >= 20);
        feed.scrollBy(0, 100000);
        // 3 calls: the failed one, the retry, and the second page after the scroll to the end.
        Waits.until(() -> Collections.frequency(StubServer.requests(), "/telugu/newapi/video.php") == 3);
    }

    @Test
    public void thePlayerPlaysTheItemAndFollowsTheControls() {
        VideoActivity screen = player(1005);
        // the item comes first, then the server's other videos
        RecyclerView list = screen.findViewById(R.id.videoList);
        // Waits for both the item plus at least one other row and the videomain request.
        Waits.until(() -> list.getAdapter().getItemCount() >= 2 && StubServer.requests().contains("/telugu/newapi/videomain.php"));
        PlayerView view = (PlayerView) card(screen, 0, R.id.video_view);
        SimpleExoPlayer player = (SimpleExoPlayer) Waits.until(view::getPlayer);
        assertEquals("http://media.example/telugu/videos/5.mp4",
                player.getCurrentMediaItem().playbackProperties.uri.toString());
        // The first card's player must be loaded with the item's video URL and set to play.
        assertTrue(player.getPlayWhenReady());
        // the poster's picture lies under the video; a long name ends before the like control
        ViewGroup content = (ViewGroup) view.getParent();
        // A lower child index is drawn first, so the picture sits under the player view.
        assertTrue(content.indexOfChild(card(screen, 0, R.id.mainImage)) < content.indexOfChild(view));
        ((TextView) card(screen, 0, R.id.user_name)).setText("#Venkata Satyanarayana Murthy #Devotional");
        // Waits for the layout to finish, so the measured edges reflect the long name.
        Waits.until(() -> !content.isLayoutRequested());
        assertTrue(card(screen, 0, R.id.user_name).getRight() <= ((View) card(screen, 0, R.id.like).getParent()).getLeft());
        // A single tap with a 1000 ms pause pauses the player, and a second one resumes it.
        tap(view, 1000);
        assertFalse(player.getPlayWhenReady());
        tap(view, 1000);
        assertTrue(player.getPlayWhenReady());
        // a double tap likes the video, and another one unlikes it
        tap(view, 60);
        tap(view, 1000);
        Waits.until(() -> StubServer.post(1005).get("likecount").getAsInt() == 4);
        tap(view, 60);
        tap(view, 1000);
        Waits.until(() -> StubServer.post(1005).get("likecount").getAsInt() == 3);
    }

    @Test
    public void thePlayerPagesToItsEndWithNoPlayerOnTheFooter() {
        for (int i = 0; i < 21; i++) {
            StubServer.addVideo("writer-2");
        }
        VideoActivity screen = player(1005);
        RecyclerView list = screen.findViewById(R.id.videoList);
        // the item, the first page of the 22 others (newest first) and the footer; page 2 waits for the end
        Waits.until(() -> list.getAdapter().getItemCount() == 22);
        VideoAdapter videos = (VideoAdapter) list.getAdapter();
        // Row 1 is the newest added video, 1027.
        assertEquals(1027, videos.postResults.get(1).getId());
        // Only one videomain call so far: page 2 is not asked for before the end is reached.
        assertEquals(1, Collections.frequency(StubServer.requests(), "/telugu/newapi/videomain.php"));
        list.scrollToPosition(21);
        // the last page has no footer after it
        Waits.until(() -> videos.getItemCount() == 23);
        assertEquals(1007, videos.postResults.get(21).getId());
        // the page's videos play on, the last one too, and no page past the last is asked for
        list.scrollToPosition(22);
        PlayerView last = (PlayerView) Waits.until(() -> list.findViewHolderForAdapterPosition(22)).itemView.findViewById(R.id.video_view);
        assertEquals(1003, videos.postResults.get(22).getId());
        Waits.until(last::getPlayer);
        // Exactly 2 videomain calls: reaching the last row must not ask for a third page.
        assertEquals(2, Collections.frequency(StubServer.requests(), "/telugu/newapi/videomain.php"));
    }

    @Test
    public void theShareSheetCountsOneShareAndHandsTheVideoOn() {
        VideoActivity screen = player(1005);
        card(screen, 0, R.id.share).performClick();
        // The sheet is looked up by its fragment tag once the share tap has shown it.
        DialogFragment sheet = Waits.until(() -> (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("BottomSheet Fragment"));
        // the sheet stays as it settles, expanded or collapsed
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(Waits.until(() -> sheet.getDialog().findViewById(R.id.design_bottom_sheet)));
        // Picks the state the sheet is not in, so the test moves it whichever way it opened.
        int other = behavior.getState() == BottomSheetBehavior.STATE_EXPANDED ? BottomSheetBehavior.STATE_COLLAPSED : BottomSheetBehavior.STATE_EXPANDED;
        behavior.setState(other);
        Waits.until(() -> behavior.getState() == other);
        assertTrue(sheet.getDialog().isShowing());
        sheet.getDialog().findViewById(R.id.whatsapp).performClick();
        Intent sent = Waits.until(() -> shadowOf(app).getNextStartedActivity());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("video/*", sent.getType());
        assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
        // The stub's share count for 1005 must read 3 after this one share.
        assertEquals(3, StubServer.post(1005).get("sharecount").getAsInt());
    }

    @Test
    public void aVideoIsReportedAndItsPosterOpens() {
        VideoActivity screen = player(1005);
        // A second name for the first screen: screen is reassigned below, so only this one can be
        // captured by the lambdas.
        VideoActivity reporting = screen;
        PlayerView reported = (PlayerView) card(screen, 0, R.id.video_view);
        SimpleExoPlayer playing = (SimpleExoPlayer) Waits.until(reported::getPlayer);
        // The playback thread is alive before the report and must end after it, which shows the
        // reported video's player was let go.
        assertTrue(playing.getPlaybackLooper().getThread().isAlive());
        card(screen, 0, R.id.report_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rb2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttun_send_report).performClick();
        Waits.until(() -> !StubServer.reports().isEmpty());
        assertEquals("1005", StubServer.reports().get(0).get("id").getAsString());
        // rb2 must reach the server as what "2", with the post id 1005.
        assertEquals("2", StubServer.reports().get(0).get("what").getAsString());
        // The reported post must be gone from the adapter's rows.
        for (StatusReadNew left : ((VideoAdapter) ((RecyclerView) screen.findViewById(R.id.videoList)).getAdapter()).postResults) {
            assertNotEquals(1005, left.getId());
        }
        // the reported video stops, and the one that takes its place plays
        Waits.until(() -> card(reporting, 0, R.id.video_view) != reported && ((PlayerView) card(reporting, 0, R.id.video_view)).getPlayer() != null);
        Waits.until(() -> !playing.getPlaybackLooper().getThread().isAlive());
        // Post 1003 belongs to writer-2, so tapping the poster's picture must open that profile.
        screen = player(1003);
        card(screen, 0, R.id.user_image).performClick();
        Intent profile = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserProfile.class.getName(), profile.getComponent().getClassName());
        assertEquals("writer-2", profile.getStringExtra("uid"));
        // a report answered with an error status
        StubServer.failNext("/telugu/newapi/updatereport.php");
        card(screen, 0, R.id.report_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttun_send_report).performClick();
        // 2 updatereport calls: the first report and the failed one. Only the first may appear
        // among the recorded reports.
        Waits.until(() -> Collections.frequency(StubServer.requests(), "/telugu/newapi/updatereport.php") == 2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, StubServer.reports().size());
    }

    @Test
    public void theUsersPostsOpenTheirDetailScreens() {
        // fragment 4 opens the users' posts page, fed by userstatus.php.
        DashBoard dashBoard = RunTest.run(DashBoard.class, new Intent(app, DashBoard.class).putExtra("fragment", 4));
        RecyclerView posts = page(dashBoard, 4);
        Waits.until(() -> posts.getAdapter().getItemCount() >= 6);
        assertTrue(StubServer.requests().contains("/telugu/newapi/userstatus.php"));
        // the newest post, an image, opens the image detail
        Waits.tap(posts, 0);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailImageNew.class.getName(), detail.getComponent().getClassName());
        // The first row must open the image detail with post 1006 in its JSON.
        assertTrue(detail.getStringExtra("myjson").contains("\"id\":1006"));
        // a text post's card, tapped beside its text, opens the text detail
        View card = Waits.until(() -> {
            for (int i = 0; i < posts.getChildCount(); i++) {
                if (posts.getChildAt(i).findViewById(R.id.mainClick) != null) {
                    return posts.getChildAt(i).findViewById(R.id.mainClick);
                }
            }
            posts.scrollBy(0, 200);
            return null;
        });
        Waits.touch(card);
        assertEquals(DetailTextNew.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aProfileListsItsUsersPosts() {
        UserProfile profile = RunTest.run(UserProfile.class, new Intent(app, UserProfile.class).putExtra("uid", "writer-1"));
        RecyclerView posts = Waits.until(() -> {
            // Searches every fragment of the profile for one whose view holds main_recycler,
            // returning null until one exists.
            for (Fragment page : profile.getSupportFragmentManager().getFragments()) {
                if (page.getView() != null && page.getView().findViewById(R.id.main_recycler) != null) {
                    return (RecyclerView) page.getView().findViewById(R.id.main_recycler);
                }
            }
            return null;
        });
        // writer-1 has at least 3 posts here, loaded through userstatusone.php.
        Waits.until(() -> posts.getAdapter().getItemCount() >= 3);
        assertTrue(StubServer.requests().contains("/telugu/newapi/userstatusone.php"));
    }

    @Test
    public void theSavedPageListsTheSavedPostsEachAsItsKind() {
        DataBaseHelper db = new DataBaseHelper(app);
        // The text post is saved before DashBoard starts.
        db.addSaved(new com.fenvetra.telugustatusdp.pojo.StatusRead("Work hard in silence.", 8, 3, 1, 0, 0, 1, 0), 1);
        DashBoard dashBoard = RunTest.run(DashBoard.class, new Intent(app, DashBoard.class));
        RecyclerView saved = page(dashBoard, 5);
        // a synced image saved during the session shows when the user goes to the page
        db.addSaved(new com.fenvetra.telugustatusdp.pojo.StatusRead("http://status.example/telugu/images/posts/2.png", 9, 3, 2, 0, 0, 1, 0), 1);
        ((androidx.viewpager.widget.ViewPager) dashBoard.findViewById(R.id.viewpager)).setCurrentItem(4, false);
        Waits.until(() -> saved.getAdapter().getItemCount() == 2);
        // The image saved later is expected at row 0, and the text saved first at row 1.
        assertNotNull(Waits.until(() -> saved.findViewHolderForAdapterPosition(0)).itemView.findViewById(R.id.image));
        TextView text = Waits.until(() -> saved.findViewHolderForAdapterPosition(1)).itemView.findViewById(R.id.full_text);
        assertEquals("Work hard in silence.", text.getText().toString());
    }
}
