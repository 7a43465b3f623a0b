package com.fenvetra.telugustatusdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fenvetra.telugustatusdp.mediapicker.Gallery;
import com.fenvetra.telugustatusdp.models.StatusReadNew;
import com.fenvetra.telugustatusdp.web.WebActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;

import stubserver.StubServer;

/** The app's screens open, with the extras their callers give, without an exception. */
@RunWith(RobolectricTestRunner.class)
public class RunTest {

    @Before
    public void startServer() throws Exception {
        Waits.host();
    }

    /** Runs the activity until its network replies have come back. */
    static <T extends Activity> T run(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return controller.get();
    }

    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    @Test
    public void dashBoardShowsEachOfItsPages() {
        for (int page = 1; page <= 5; page++) {
            DashBoard dashBoard = run(DashBoard.class, intent(DashBoard.class).putExtra("fragment", page));
            ViewPager pager = dashBoard.findViewById(R.id.viewpager);
            assertEquals(page - 1, pager.getCurrentItem());
            Fragment shown = dashBoard.adapter.getItem(page - 1);
            assertTrue(shown.isResumed());
            assertNotNull(shown.getView());
        }
    }

    @Test
    public void eachActivityOpensWithItsCallersExtras() {
        StatusReadNew text = new StatusReadNew(1, 1, 2, "Love is in the air", 3, 5, 1700000000000L, "writer-1", "Lakshmi Devi", "", "");
        StatusReadNew video = new StatusReadNew(3, 3, 3, "Keep going", 4, 7, 1700000000000L, "writer-2", "Suresh Babu", "", "",
                "http://media.example/telugu/videos/3_th.png", "http://media.example/telugu/videos/3.mp4");
        Gson gson = new Gson();
        run(UserProfile.class, intent(UserProfile.class).putExtra("uid", "writer-1"));
        run(FollowActivity.class, intent(FollowActivity.class).putExtra("uid", "writer-1").putExtra("what", 0));
        run(ActivityPrivacyPolicy.class, intent(ActivityPrivacyPolicy.class));
        run(WebActivity.class, intent(WebActivity.class).putExtra("link", "http://status.example/telugu/web/news.html"));
        run(DetailTextNew.class, intent(DetailTextNew.class).putExtra("from", 10).putExtra("myjson", gson.toJson(text)));
        run(DetailImageNew.class, intent(DetailImageNew.class).putExtra("from", 10).putExtra("myjson", gson.toJson(text)));
        run(CatPostNew.class, intent(CatPostNew.class).putExtra("cat", 1));
        run(PostText.class, intent(PostText.class));
        run(PostImage.class, intent(PostImage.class));
        run(PostVideo.class, intent(PostVideo.class));
        run(CustomImage.class, intent(CustomImage.class));
        run(CustomStatus.class, intent(CustomStatus.class).putExtra("status", "Love is in the air").putExtra("shareurl", "http://status.example/s/love"));
        run(SettingActivity.class, intent(SettingActivity.class));
        run(VideoActivity.class, intent(VideoActivity.class).putExtra("video", gson.toJson(video)));
        run(Gallery.class, intent(Gallery.class).putExtra("mode", 0).putExtra("title", "Gallery"));
    }
}
