/*
 * Builds simple view animations. fadeIn and zoomIn return view Animations that callers run through
 * startAnimation, while pulse starts an endless property animation on the view directly. Offsets
 * and durations are given as Int milliseconds and widened to Long.
 */
package ui.animation

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.ScaleAnimation

object AnimationFactory {

    fun fadeIn(startOffset: Int, duration: Int): Animation {
        val anim = AlphaAnimation(0f, 1f)
        anim.startOffset = startOffset.toLong()
        // Decelerating makes the fade slow down as it nears full opacity.
        anim.interpolator = DecelerateInterpolator()
        anim.duration = duration.toLong()
        return anim
    }

    fun zoomIn(startOffset: Int,  duration: Int): Animation {
        // Both axes grow from 0 to full size around the view's own centre, with the pivot at 0.5
        // of its width and height.
        val anim: Animation =
            ScaleAnimation(
                0f,
                1f,
                0f,
                1f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
        // Keeps the full-size transform after the animation ends instead of snapping back.
        anim.fillAfter = true
        anim.startOffset = startOffset.toLong()
        anim.duration = duration.toLong()
        return anim
    }


    /**
     * Returns the same view so calls can be chained.
     */
    fun startAnimation(view: View, animation: Animation): View {
        view.startAnimation(animation)
        return view
    }

    fun pulse(
        view: View,
        startDelay: Int,
        duration: Int
    ): View {
        // With a single value given, each axis animates from its current scale to 1.05. REVERSE
        // with INFINITE then swings it back and forth without end.
        var anim= ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat("scaleX", 1.05f),
            PropertyValuesHolder.ofFloat("scaleY", 1.05f)
        )
        anim.setDuration(duration.toLong())
        anim.startDelay = startDelay.toLong()
        anim.repeatCount = ObjectAnimator.INFINITE
        anim.repeatMode = ObjectAnimator.REVERSE
        anim.start()

        return view;


    }

}
