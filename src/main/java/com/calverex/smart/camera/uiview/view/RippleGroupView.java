package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

/** The ripple shown while the user holds to talk: the indicator and its spreading wave. */
public class RippleGroupView extends FrameLayout {

    public RippleGroupView(Context context) {
        super(context);
    }

    public RippleGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showMonidicator() {
        setVisibility(View.VISIBLE);
    }

    public void dismissMonidicator() {
        clearWaveAnimation();
    }

    public void showWaveAnimation() {
        ScaleAnimation wave = new ScaleAnimation(1f, 1.5f, 1f, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        wave.setDuration(1000);
        wave.setRepeatCount(Animation.INFINITE);
        startAnimation(wave);
    }

    public void clearWaveAnimation() {
        clearAnimation();
    }
}
