package com.fenvetra.telugustatusdp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.shadows.ShadowView;

import java.io.IOException;
import java.util.function.Supplier;

import stubserver.StubServer;

/** The test host: the server stand-in, and the main looper run until the app's replies come back. */
final class Waits {

    private Waits() {
    }

    /**
     * Starts the server stand-in and the device's media provider stand-in, keeps the public
     * folders (Pictures, DCIM) inside the storage's root, as a phone does, and lets view
     * animations run as on a device, frame by frame as the screen draws, so that the app's endless
     * pulses don't hold the main looper.
     */
    static void host() throws Exception {
        StubServer.start();
        org.robolectric.Robolectric.setupContentProvider(stubhost.MediaProvider.class, android.provider.MediaStore.AUTHORITY);
        org.robolectric.shadows.ShadowEnvironment.setExternalStoragePublicDirectory(android.os.Environment.getExternalStorageDirectory().toPath());
        ShadowView.setUseRealViewAnimations(true);
        // FileProvider keeps the roots it found first for the life of the process: each test's
        // app has folders of its own.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    /** Whether the latest toast ends with this message (a Toasty toast leads with its mark). */
    static boolean toasted(int message) {
        // String.valueOf turns "no toast yet" into "null", so the check gives false instead of
        // throwing.
        return String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
                .endsWith(org.robolectric.RuntimeEnvironment.getApplication().getString(message));
    }

    /**
     * Runs the main looper and polls found every 20 ms for up to 15 s of wall time. Any value but
     * null or Boolean.FALSE ends the wait and is returned, so TRUE or any object counts as found.
     * A timeout or an interrupt ends in an AssertionError.
     */
    static <T> T until(Supplier<T> found) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // The looper is idled before each check, so replies posted to the main thread are
            // handled before the check.
            shadowOf(Looper.getMainLooper()).idle();
            T value = found.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** Taps the list's item at this position, as a finger would. */
    static void tap(androidx.recyclerview.widget.RecyclerView list, int position) {
        // The holder is null until the list has bound and laid out that position.
        android.view.View item = until(() -> list.findViewHolderForAdapterPosition(position)).itemView;
        // The item's bounds are in the list's coordinates, which is what the list's
        // dispatchTouchEvent expects.
        press(list, item.getLeft() + item.getWidth() / 2f, item.getTop() + item.getHeight() / 2f);
    }

    /** A finger down and up at this point of the receiver. */
    private static void press(android.view.View receiver, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        receiver.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down, well short of the long-press timeout, so it reads as
        // a tap.
        receiver.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each view is laid out on the window's screen: shown, with a height, its top inside the window. */
    static void onScreen(Activity screen, int... ids) {
        android.view.View window = screen.getWindow().getDecorView();
        for (int id : ids) {
            android.view.View view = screen.findViewById(id);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            String name = screen.getResources().getResourceEntryName(id);
            org.junit.Assert.assertTrue(name + " is shown", view.isShown() && view.getHeight() > 0);
            org.junit.Assert.assertTrue(name + " is inside the window", at[1] >= 0 && at[1] < window.getHeight());
        }
    }

    /** A finger's tap on the window, a few pixels inside the view's top left corner. */
    static void touch(android.view.View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The event goes from the root, so whichever view is topmost at that point gets it, and
        // that need not be this view.
        press(view.getRootView(), at[0] + 4, at[1] + 4);
    }

    /** The next activity of the given class that this one starts; others started before it are passed over. */
    static Intent started(Activity from, Class<? extends Activity> target) {
        return until(() -> {
            // getNextStartedActivity takes each intent off the queue, so the ones passed over are
            // gone for later calls.
            for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(target.getName())) {
                    return next;
                }
            }
            return null;
        });
    }
}
