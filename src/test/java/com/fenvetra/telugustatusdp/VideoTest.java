package com.fenvetra.telugustatusdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetra.telugustatusdp.models.StatusReadNew;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The video feed and player, the users' posts feeds and the saved posts. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void host() throws Exception {
        Waits.host();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private VideoActivity player(int postId) {
        StatusReadNew post = new Gson().fromJson(StubServer.post(postId).toString(), StatusReadNew.class);
        return RunTest.run(VideoActivity.class, new Intent(app, VideoActivity.class).putExtra("video", new Gson().toJson(post)));
    }

    private static View card(VideoActivity screen, int position, int id) {
        RecyclerView list = screen.findViewById(R.id.videoList);
        return Waits.until(() -> list.findViewHolderForAdapterPosition(position)).itemView.findViewById(id);
    }

    /** A finger's tap, then the time until the next one. */
    private static void tap(View view, long pause) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(40));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(pause));
    }

    private static RecyclerView page(DashBoard dashBoard, int page) {
        Fragment shown = dashBoard.adapter.getItem(page - 1);
        return Waits.until(() -> shown.getView() == null ? null : shown.getView().findViewById(R.id.main_recycler));
    }

    @Test
    public void theVideoFeedListsTheServersVideos() {
        DashBoard dashBoard = RunTest.run(DashBoard.class, new Intent(app, DashBoard.class).putExtra("fragment", 2));
        RecyclerView feed = page(dashBoard, 2);
        Waits.until(() -> feed.getAdapter().getItemCount() >= 2);
        assertTrue(StubServer.requests().contains("/telugu/newapi/video.php"));
        Waits.tap(feed, 0);
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getStringExtra("video").contains("5.mp4"));
    }

    @Test
    public void aFeedThatCannotBeHadShowsItsError() {
        StubServer.stop();
        DashBoard dashBoard = RunTest.run(DashBoard.class, new Intent(app, DashBoard.class).putExtra("fragment", 2));
        View error = Waits.until(() -> {
            View page = dashBoard.adapter.getItem(1).getView();
            return page == null ? null : page.findViewById(R.id.error_layout);
        });
        Waits.until(() -> error.getVisibility() == View.VISIBLE);
    }

    @Test
    public void thePlayerPlaysTheItemAndFollowsTheControls() {
        VideoActivity screen = player(5);
        // the item comes first, then the server's other videos
        RecyclerView list = screen.findViewById(R.id.videoList);
        Waits.until(() -> list.getAdapter().getItemCount() >= 2 && StubServer.requests().contains("/telugu/newapi/videomain.php"));
        PlayerView view = (PlayerView) card(screen, 0, R.id.video_view);
        SimpleExoPlayer player = (SimpleExoPlayer) Waits.until(view::getPlayer);
        assertEquals("http://media.example/telugu/videos/5.mp4",
                player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertTrue(player.getPlayWhenReady());
        tap(view, 1000);
        assertFalse(player.getPlayWhenReady());
        tap(view, 1000);
        assertTrue(player.getPlayWhenReady());
        // a double tap likes the video, and another one unlikes it
        tap(view, 60);
        tap(view, 1000);
        Waits.until(() -> StubServer.post(5).get("likecount").getAsInt() == 4);
        tap(view, 60);
        tap(view, 1000);
        Waits.until(() -> StubServer.post(5).get("likecount").getAsInt() == 3);
    }

    @Test
    public void theShareSheetCountsOneShareAndHandsTheVideoOn() {
        VideoActivity screen = player(5);
        card(screen, 0, R.id.share).performClick();
        DialogFragment sheet = Waits.until(() -> (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("BottomSheet Fragment"));
        sheet.getDialog().findViewById(R.id.whatsapp).performClick();
        Intent sent = Waits.until(() -> shadowOf(app).getNextStartedActivity());
        assertEquals("com.whatsapp", sent.getPackage());
        assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(3, StubServer.post(5).get("sharecount").getAsInt());
    }

    @Test
    public void aVideoIsReportedAndItsPosterOpens() {
        VideoActivity screen = player(5);
        card(screen, 0, R.id.report_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rb2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttun_send_report).performClick();
        Waits.until(() -> !StubServer.reports().isEmpty());
        assertEquals("5", StubServer.reports().get(0).get("id").getAsString());
        assertEquals("2", StubServer.reports().get(0).get("what").getAsString());
        screen = player(3);
        card(screen, 0, R.id.user_image).performClick();
        Intent profile = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserProfile.class.getName(), profile.getComponent().getClassName());
        assertEquals("writer-2", profile.getStringExtra("uid"));
    }

    @Test
    public void theUsersPostsOpenTheirDetailScreens() {
        DashBoard dashBoard = RunTest.run(DashBoard.class, new Intent(app, DashBoard.class).putExtra("fragment", 4));
        RecyclerView posts = page(dashBoard, 4);
        Waits.until(() -> posts.getAdapter().getItemCount() >= 6);
        assertTrue(StubServer.requests().contains("/telugu/newapi/userstatus.php"));
        // the newest post, an image, opens the image detail
        Waits.tap(posts, 0);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailImageNew.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("myjson").contains("\"id\":6"));
    }

    @Test
    public void aProfileListsItsUsersPosts() {
        UserProfile profile = RunTest.run(UserProfile.class, new Intent(app, UserProfile.class).putExtra("uid", "writer-1"));
        RecyclerView posts = Waits.until(() -> {
            for (Fragment page : profile.getSupportFragmentManager().getFragments()) {
                if (page.getView() != null && page.getView().findViewById(R.id.main_recycler) != null) {
                    return (RecyclerView) page.getView().findViewById(R.id.main_recycler);
                }
            }
            return null;
        });
        Waits.until(() -> posts.getAdapter().getItemCount() >= 3);
        assertTrue(StubServer.requests().contains("/telugu/newapi/userstatusone.php"));
    }

    @Test
    public void theSavedPageListsTheSavedPosts() {
        new DataBaseHelper(app).addSaved(new com.fenvetra.telugustatusdp.pojo.StatusRead("Work hard in silence.", 8, 3, 1, 0, 0, 1, 0), 1);
        DashBoard dashBoard = RunTest.run(DashBoard.class, new Intent(app, DashBoard.class).putExtra("fragment", 5));
        RecyclerView saved = page(dashBoard, 5);
        assertEquals(1, saved.getAdapter().getItemCount());
    }
}
