package com.evsavo.app.im.uitl;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Animations of the chat's "+" panel: the panel grows out of its toggle button and shrinks back
 * into it, and the panel's icons spin in.
 */
public class AnimationUtils {

    /**
     * Grows the layout from the centre of the toggle to full size while fading it in.
     */
    public static void doShowAnimation(RelativeLayout layout, ImageView toggle, int duration, int delay,
                                       Animation.AnimationListener listener) {
        layout.startAnimation(panelAnimation(layout, toggle, true, duration, delay, listener));
    }

    /**
     * Shrinks the layout into the centre of the toggle while fading it out.
     */
    public static void doDismissAnimation(RelativeLayout layout, ImageView toggle, int duration, int delay,
                                          Animation.AnimationListener listener) {
        layout.startAnimation(panelAnimation(layout, toggle, false, duration, delay, listener));
    }

    private static Animation panelAnimation(RelativeLayout layout, ImageView toggle, boolean show, int duration,
                                            int delay, Animation.AnimationListener listener) {
        // The pivot is the toggle's centre, taken in the layout's coordinates.
        int[] layoutPos = new int[2];
        int[] togglePos = new int[2];
        layout.getLocationOnScreen(layoutPos);
        toggle.getLocationOnScreen(togglePos);
        float pivotX = togglePos[0] - layoutPos[0] + toggle.getWidth() / 2f;
        float pivotY = togglePos[1] - layoutPos[1] + toggle.getHeight() / 2f;
        float from = show ? 0f : 1f;
        float to = show ? 1f : 0f;

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(from, to, from, to, Animation.ABSOLUTE, pivotX, Animation.ABSOLUTE, pivotY));
        set.addAnimation(new AlphaAnimation(from, to));
        set.setDuration(duration);
        set.setStartOffset(delay);
        set.setAnimationListener(listener);
        return set;
    }

    /**
     * One full turn of the view.
     */
    public static void startRotateAnimator(ImageView view, long duration, long delay) {
        ObjectAnimator rotate = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        rotate.setDuration(duration);
        rotate.setStartDelay(delay);
        rotate.start();
    }

    /**
     * The view grows from nothing to its size while turning once.
     */
    public static void startScaleAndRotateAnimator(ImageView view, long duration, long delay) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f),
                ObjectAnimator.ofFloat(view, "rotation", 0f, 360f));
        set.setDuration(duration);
        set.setStartDelay(delay);
        set.start();
    }
}
