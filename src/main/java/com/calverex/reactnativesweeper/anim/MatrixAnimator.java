package com.calverex.reactnativesweeper.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Matrix;

/**
 * Animates a matrix from start to end, value by value, telling the listener each step and the end.
 */
public class MatrixAnimator {
    private static final long DURATION = 300;
    private final float[] start = new float[9];
    private final float[] end = new float[9];
    private AnimationListener listener;

    public MatrixAnimator(Matrix startMatrix, Matrix endMatrix) {
        startMatrix.getValues(start);
        endMatrix.getValues(end);
    }

    public void setListener(AnimationListener listener) {
        this.listener = listener;
    }

    public void start() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            float[] values = new float[9];
            for (int i = 0; i < 9; i++) {
                values[i] = start[i] + (end[i] - start[i]) * fraction;
            }
            Matrix m = new Matrix();
            m.setValues(values);
            if (listener != null) {
                listener.onAnimationUpdate(m);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
        animator.start();
    }

    public interface AnimationListener {
        void onAnimationUpdate(Matrix m);

        void onAnimationEnd();
    }
}
