/*
 * Drives the profile, follow-list, settings, template and notification screens under Robolectric
 * against the stub server, checking both what the views show and what the stub recorded. Each test
 * runs Waits.host first, then launches its screen through RunTest.run, so the screen's first
 * network replies have already been handled before any assertion. The tests then act through
 * clicks, touches and scrolls. Server-side effects are read back through StubServer.requests and
 * StubServer.reports, or by fetching the user detail directly with detail. StubServer.failNext and
 * stop/start make a chosen call fail, so the tests can check that a screen keeps standing and
 * retries where expected.
 */
package com.fenvetra.telugustatusdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetra.telugustatusdp.notification.NewMessageNotification;
import com.fenvetra.telugustatusdp.adapter.AllUserAdapter;
import com.fenvetra.telugustatusdp.utils.UserStatus;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/** Profiles, following, settings, templates and notifications. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Application context used to build intents, read string resources, open the local
     * DataBaseHelper and read started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void host() throws Exception {
        // Shared setup from Waits that runs before every test and ahead of any screen launch.
        Waits.host();
    }

    /**
     * Starts UserProfile with the uid extra through RunTest.run, so the activity it returns has
     * already handled its first replies.
     */
    private UserProfile profile(String uid) {
        return RunTest.run(UserProfile.class, new Intent(app, UserProfile.class).putExtra("uid", uid));
    }

    /**
     * Reads a view's current text by id; the cast throws ClassCastException if that id is not a
     * TextView.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Reads the user detail from the same path the app requests and parses the body as one JSON
     * object. Follower counts checked this way come from the server side, not from the screen.
     * Try-with-resources closes the stream.
     */
    private static JsonObject detail(String uid) throws Exception {
        try (InputStream in = new URL("https://status.example/telugu/newapi/userdetail.php?uid=" + uid).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    @Test
    public void aProfileShowsTheUserAndTheirCounts() {
        // In the stub's data, writer-1 is expected to have 3 posts, 10 likes, 6 shares, 2
        // followers and 1 following.
        UserProfile profile = profile("writer-1");
        assertEquals("Lakshmi Devi", text(profile, R.id.user_name));
        assertEquals("Words are my world", text(profile, R.id.user_status));
        assertEquals("3", text(profile, R.id.total_post));
        assertEquals("10", text(profile, R.id.total_like));
        assertEquals("6", text(profile, R.id.total_share));
        assertEquals("2", text(profile, R.id.total_followers));
        assertEquals("1", text(profile, R.id.total_following));
        Waits.onScreen(profile, R.id.user_image, R.id.total_followers, R.id.share, R.id.setting, R.id.follow_btn, R.id.viewpager);
        profile.findViewById(R.id.share).performClick();
        // Share is expected to open a chooser, not a fixed app.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());
        profile.findViewById(R.id.total_following).performClick();
        Intent follows = shadowOf(app).getNextStartedActivity();
        assertEquals(FollowActivity.class.getName(), follows.getComponent().getClassName());
        // what 1 opens the following list; the follow-list tests below pass 0 for a user's
        // followers and 1 for whom they follow.
        assertEquals(1, follows.getIntExtra("what", -1));
    }

    @Test
    public void followingFollowsAndUnfollowsOnTheServerAndInTheLocalTable() throws Exception {
        // A signed-in uid that differs from the profile's uid makes the follow button follow,
        // instead of asking the user to log in.
        UserStatus.setUid("writer-2", app);
        UserProfile profile = profile("known-user");
        // The label is checked before any tap, so it must start as follow.
        assertEquals(app.getString(R.string.follow), text(profile, R.id.folltxt));
        profile.findViewById(R.id.follow_btn).performClick();
        // The label and the local table are checked right after the tap, before the follow request
        // is seen, so both must change at once.
        assertEquals(app.getString(R.string.unfollow), text(profile, R.id.folltxt));
        assertTrue(new DataBaseHelper(app).following("known-user"));
        Waits.until(() -> StubServer.requests().contains("/telugu/newapi/follow.php"));
        // known-user's follower count on the server goes from 1 to 2 here, and back to 1 after the
        // unfollow below.
        assertEquals(2, detail("known-user").get("followers").getAsInt());
        profile.findViewById(R.id.follow_btn).performClick();
        assertFalse(new DataBaseHelper(app).following("known-user"));
        // No request path is checked for the unfollow, so the server count is polled instead. The
        // lambda cannot throw a checked exception, so a failed fetch is wrapped in an
        // AssertionError.
        Waits.until(() -> {
            try {
                return detail("known-user").get("followers").getAsInt() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void signedOutFollowAsksToLogIn() {
        // This test sets no uid through UserStatus.setUid, so the follow tap is expected to launch
        // NewLogin from the profile activity.
        UserProfile profile = profile("writer-1");
        profile.findViewById(R.id.follow_btn).performClick();
        assertEquals(NewLogin.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aUserIsReportedWithTheChosenReason() {
        UserProfile profile = profile("writer-2");
        // the control reports here: no word on the screen calls it settings
        java.util.ArrayList<android.view.View> words = new java.util.ArrayList<>();
        // Collects every view under the window whose text contains "Settings". The list must stay
        // empty even though the control's id is setting.
        profile.getWindow().getDecorView().findViewsWithText(words, "Settings", android.view.View.FIND_VIEWS_WITH_TEXT);
        assertTrue(words.isEmpty());
        Waits.touch(profile.findViewById(R.id.setting));
        // rb3 is the reason expected to reach the server as what "3", and the typed feedback is
        // expected to arrive as msg.
        ShadowDialog.getLatestDialog().findViewById(R.id.rb3).performClick();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.edit_text_feed_back)).setText("spam links");
        ShadowDialog.getLatestDialog().findViewById(R.id.buttun_send_report).performClick();
        Waits.until(() -> !StubServer.reports().isEmpty());
        // The first recorded report must carry the reported profile's uid, the reason number and
        // the message.
        JsonObject report = StubServer.reports().get(0);
        assertEquals("writer-2", report.get("uid").getAsString());
        assertEquals("3", report.get("what").getAsString());
        assertEquals("spam links", report.get("msg").getAsString());
    }

    @Test
    public void errorStatusesLeaveTheProfileStanding() {
        // 25 extra posts for writer-2 give the profile more than one page of posts, so a later
        // page request exists that can be made to fail.
        for (int i = 0; i < 25; i++) {
            StubServer.addVideo("writer-2");
        }
        // The first user detail call fails; the screen must still come up, and the posts list must
        // still load.
        StubServer.failNext("/telugu/newapi/userdetail.php");
        UserProfile profile = profile("writer-2");
        assertTrue(StubServer.requests().contains("/telugu/newapi/userdetail.php"));
        // a later page of the user's posts
        RecyclerView posts = profile.findViewById(R.id.main_recycler);
        // 21 rows is the count the test takes for the first page; it must still be 21 after the
        // failed later page.
        Waits.until(() -> posts.getAdapter().getItemCount() == 21);
        StubServer.failNext("/telugu/newapi/userstatusone.php");
        posts.scrollBy(0, 100000);
        // Two userstatusone calls: the first page, then the later page that failNext makes fail.
        Waits.until(() -> java.util.Collections.frequency(StubServer.requests(), "/telugu/newapi/userstatusone.php") == 2);
        // Drains the main looper so the failed reply is handled before the row count is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(21, posts.getAdapter().getItemCount());
        // a report
        StubServer.failNext("/telugu/newapi/reportuser.php");
        Waits.touch(profile.findViewById(R.id.setting));
        ShadowDialog.getLatestDialog().findViewById(R.id.rb3).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttun_send_report).performClick();
        Waits.until(() -> StubServer.requests().contains("/telugu/newapi/reportuser.php"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(StubServer.reports().isEmpty());
    }

    @Test
    public void theOwnProfileEditsAndOpensTheSettings() {
        UserStatus.setUid("known-user", app);
        // Signs in to Firebase with a Google credential built from the same uid, so DashBoard's
        // profile menu item opens this user's own profile.
        com.google.firebase.auth.FirebaseAuth.getInstance().signInWithCredential(
                com.google.firebase.auth.GoogleAuthProvider.getCredential("known-user", null));
        DashBoard dashBoard = RunTest.run(DashBoard.class, new Intent(app, DashBoard.class));
        shadowOf(dashBoard).clickMenuItem(R.id.action_profile);
        Intent own = shadowOf(dashBoard).getNextStartedActivity();
        // The own-profile intent carries the signed-in uid, and that intent is then run as the
        // profile screen.
        assertEquals("known-user", own.getStringExtra("uid"));
        UserProfile profile = RunTest.run(UserProfile.class, own);
        Waits.touch(profile.findViewById(R.id.editprofile));
        Intent edit = shadowOf(profile).getNextStartedActivity();
        assertEquals(ProfileUpdate.class.getName(), edit.getComponent().getClassName());
        // getBooleanExtra falls back to true here, so this passes only if the intent carries
        // finish set to false.
        assertFalse(edit.getBooleanExtra("finish", true));
        // On the user's own profile the setting control opens SettingActivity, not the report
        // dialog used on other profiles.
        Waits.touch(profile.findViewById(R.id.setting));
        assertEquals(SettingActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFollowListPagesAndOpensAProfile() throws Exception {
        // 45 fans of writer-1 make the followers list (what 0) run past two pages.
        for (int i = 0; i < 45; i++) {
            StubServer.addUser("fan-" + i, "writer-1");
        }
        FollowActivity follows = RunTest.run(FollowActivity.class, new Intent(app, FollowActivity.class).putExtra("uid", "writer-1").putExtra("what", 0));
        RecyclerView list = follows.findViewById(R.id.trend_recycler);
        // The followtext header must end at or above the list's top, so the two do not overlap.
        assertTrue(follows.findViewById(R.id.followtext).getBottom() <= list.getTop());
        Waits.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 20);
        // a page that fails to come is asked for again at the next scroll
        boolean[] failed = {false};
        // An item-range change is taken as the sign that the failed page was handled; the flag is
        // read by the wait below.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count) {
                failed[0] = true;
            }
        });
        // With the server stopped, the page asked for at the bottom cannot arrive.
        StubServer.stop();
        list.scrollBy(0, 100000);
        Waits.until(() -> failed[0]);
        // The 45 fans are added again after the restart, before the list is scrolled.
        StubServer.start();
        for (int i = 0; i < 45; i++) {
            StubServer.addUser("fan-" + i, "writer-1");
        }
        // A small scroll up, so the next scroll to the end reaches the bottom anew and asks for
        // the page again.
        list.scrollBy(0, -300);
        // each page's end asks for the next; the last page (under 20) ends the list
        for (int page = 2; page <= 3; page++) {
            // Expected counts are 41 after the second page and 47 after the third; no fourth page
            // is waited for.
            int shown = page == 2 ? 41 : 47;
            list.scrollBy(0, 100000);
            Waits.until(() -> list.getAdapter().getItemCount() == shown);
        }
        list.scrollToPosition(0);
        // Tapping the first row's user name must start UserProfile.
        Waits.until(() -> list.findViewHolderForAdapterPosition(0)).itemView.findViewById(R.id.user_name).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(UserProfile.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void theFollowingListUnfollowsEachTappedUser() throws Exception {
        // fan follows three users, so the following list (what 1) opens with 3 rows.
        for (String followee : new String[]{"writer-1", "writer-2", "known-user"}) {
            StubServer.addUser("fan", followee);
        }
        UserStatus.setUid("fan", app);
        FollowActivity follows = RunTest.run(FollowActivity.class, new Intent(app, FollowActivity.class).putExtra("uid", "fan").putExtra("what", 1));
        RecyclerView list = follows.findViewById(R.id.trend_recycler);
        AllUserAdapter users = (AllUserAdapter) list.getAdapter();
        Waits.until(() -> users.getItemCount() == 3);
        // The third row is never tapped, so its uid must be the only one left.
        String kept = users.getItem(2).getUid();
        // the second row is tapped while the first one's answer waits on the main thread
        Waits.until(() -> list.findViewHolderForAdapterPosition(0)).itemView.findViewById(R.id.follow_btn).performClick();
        // Polls for the first follow request in real time without idling the main looper. Then it
        // sleeps 300 ms more, so that request's reply can be waiting on the main thread when the
        // second row is tapped.
        while (!StubServer.requests().contains("/telugu/newapi/follow.php")) {
            Thread.sleep(10);
        }
        Thread.sleep(300);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.follow_btn).performClick();
        // Both tapped rows must be removed, which leaves exactly 1 row.
        Waits.until(() -> users.getItemCount() == 1);
        assertEquals(kept, users.getItem(0).getUid());
        // a report answered with an error status
        StubServer.failNext("/telugu/newapi/reportuser.php");
        // The row's option button opens the report dialog, and send is pressed without choosing a
        // reason.
        Waits.until(() -> list.findViewHolderForAdapterPosition(0)).itemView.findViewById(R.id.card_option_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttun_send_report).performClick();
        Waits.until(() -> StubServer.requests().contains("/telugu/newapi/reportuser.php"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // After the error reply is handled on the main thread, no report may be recorded.
        assertTrue(StubServer.reports().isEmpty());
    }

    @Test
    public void theSettingsOpenThePolicyAndMuteTheNotifications() {
        SettingActivity settings = RunTest.run(SettingActivity.class, new Intent(app, SettingActivity.class));
        ((CompoundButton) settings.findViewById(R.id.mute_notifications)).setChecked(true);
        assertTrue(UserStatus.getMute(app));
        settings.findViewById(R.id.privacy_policy).performClick();
        Intent policy = shadowOf(settings).getNextStartedActivity();
        // Runs the intent the policy row started, then reads the URL last loaded into its WebView.
        ActivityPrivacyPolicy page = RunTest.run(ActivityPrivacyPolicy.class, policy);
        assertEquals("https://status-app.example/telugu/Privacy.html",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.webview_privacy_policy)).getLastLoadedUrl());
    }

    @Test
    public void theTemplatesListEveryTemplate() {
        CustomImage templates = RunTest.run(CustomImage.class, new Intent(app, CustomImage.class));
        RecyclerView list = Waits.until(() -> templates.findViewById(R.id.main_recycler));
        Waits.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Expects one row for each entry in Templets.titles.
        assertEquals(com.fenvetra.telugustatusdp.customimage.Templets.titles.length, list.getAdapter().getItemCount());
    }

    @Test
    public void notificationsShowAndCancelWithThePriorityTheMuteSets() {
        // The helper is constructed before any post; the test relies on this as setup only.
        new NewMessageNotification(app);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent open = new Intent(app, DashBoard.class);
        NewMessageNotification.notifyBitmap(app, "Love", "New DP", open, 7, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), "A new status");
        NewMessageNotification.notifyNoBitmap(app, "Love", "Every sunrise", open, 8, "New text");
        // Both posts must be present at once, so the image post and the text post cannot share a
        // tag and id.
        assertEquals(2, shadowOf(manager).getAllNotifications().size());
        // The image post is read back under tag NewMessage and the id 7 it was given. Without mute
        // it must use imagechannel, take PRIORITY_MAX and have custom_notification as its big
        // view.
        Notification image = shadowOf(manager).getNotification("NewMessage", 7);
        assertEquals("imagechannel", image.getChannelId());
        assertEquals(NotificationCompat.PRIORITY_MAX, image.priority);
        assertEquals(R.layout.custom_notification, image.bigContentView.getLayoutId());
        // cancel must clear both posts.
        NewMessageNotification.cancel(app);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
        // With mute on, the same two posts must come out at PRIORITY_LOW; the text post is read
        // back under id 1.
        UserStatus.setMute(true, app);
        NewMessageNotification.notifyBitmap(app, "Love", "New DP", open, 7, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), "A new status");
        NewMessageNotification.notifyNoBitmap(app, "Love", "Every sunrise", open, 8, "New text");
        assertEquals(NotificationCompat.PRIORITY_LOW, shadowOf(manager).getNotification("NewMessage", 7).priority);
        assertEquals(NotificationCompat.PRIORITY_LOW, shadowOf(manager).getNotification("NewMessage", 1).priority);
    }
}
