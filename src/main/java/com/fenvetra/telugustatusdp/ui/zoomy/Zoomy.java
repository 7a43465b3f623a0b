/*
 * Attaches a pinch gesture to one view through a builder. Scaling is clamped between 1× and 4×.
 * When the gesture's last finger lifts or the touch is cancelled, the view animates back to 1×.
 */
package com.fenvetra.telugustatusdp.ui.zoomy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/** Pinch to zoom a view: it grows with the fingers and springs back when they lift. */
public class Zoomy {

    public static class Builder {
        private final Activity activity;
        private View target;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * Must be called before register(), which uses this view without checking it for null.
         */
        public Builder target(View target) {
            this.target = target;
            return this;
        }

        @SuppressLint("ClickableViewAccessibility")
        public void register() {
            final View view = target;
            final ScaleGestureDetector detector = new ScaleGestureDetector(activity, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector d) {
                    // Multiplies the current scale by this step's factor and clamps it. For
                    // example 3.5 × 1.5 = 5.25 becomes 4, and 1.0 × 0.8 = 0.8 becomes 1, so the
                    // view never shrinks below its own size.
                    float scale = Math.max(1f, Math.min(view.getScaleX() * d.getScaleFactor(), 4f));
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    return true;
                }
            });
            view.setOnTouchListener((v, event) -> {
                detector.onTouchEvent(event);
                // The scale resets only at the end of the whole gesture, not when one of two
                // fingers lifts.
                if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    v.animate().scaleX(1f).scaleY(1f).start();
                }
                // Consumes the event only during multi-touch or an active scale, so single-finger
                // taps and drags still reach the view's own handling.
                return event.getPointerCount() > 1 || detector.isInProgress();
            });
        }
    }
}
