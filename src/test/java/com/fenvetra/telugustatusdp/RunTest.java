/*
 * Provides run, the launcher the other test classes use to start a screen and let its background
 * network replies land on the main thread. It also checks that DashBoard opens each of its pager
 * pages from the "fragment" extra. Every launch takes the same fixed wall-clock time, whether or
 * not any reply is pending.
 */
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** DashBoard's pages, and the helper that runs a screen until its network replies have come back. */
@RunWith(RobolectricTestRunner.class)
public class RunTest {

    @Before
    public void startServer() throws Exception {
        Waits.host();
    }

    /** Runs the activity until its network replies have come back. */
    static <T extends Activity> T run(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible before
        // any looper pumping.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // For 1.5 s of wall time the main looper is drained every 20 ms, so callbacks posted from
        // background threads run. The loop never ends early, so each call costs about 1.5 s.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The method declares no checked exceptions, so an interrupt is rethrown as an
                // AssertionError.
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
        // The extra counts from 1 and the pager from 0. For example, fragment 4 must show pager
        // item 3 as a resumed fragment that has a view.
        for (int page = 1; page <= 5; page++) {
            DashBoard dashBoard = run(DashBoard.class, intent(DashBoard.class).putExtra("fragment", page));
            ViewPager pager = dashBoard.findViewById(R.id.viewpager);
            assertEquals(page - 1, pager.getCurrentItem());
            Fragment shown = dashBoard.adapter.getItem(page - 1);
            assertTrue(shown.isResumed());
            assertNotNull(shown.getView());
        }
    }
}
