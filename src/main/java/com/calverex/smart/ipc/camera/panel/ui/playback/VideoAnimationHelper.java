package com.calverex.smart.ipc.camera.panel.ui.playback;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/** Grows or shrinks the playback video's height to its new layout. */
public class VideoAnimationHelper {
    private ValueAnimator animator;

    public boolean isAnimationRunning() {
        return animator != null && animator.isRunning();
    }

    public void startVideoAnimation(View view, ViewGroup.LayoutParams params, int startHeight, int endHeight,
                                    AnimatorListenerAdapter listener, long duration) {
        animator = ValueAnimator.ofInt(startHeight, endHeight);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> {
            params.height = (int) a.getAnimatedValue();
            view.setLayoutParams(params);
        });
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }
}
