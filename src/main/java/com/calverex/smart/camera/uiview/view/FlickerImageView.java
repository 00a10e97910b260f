package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The snapshot thumbnail: shows the saved picture, then flickers and shrinks it towards the
 * album button.
 */
public class FlickerImageView extends AppCompatImageView {

    public FlickerImageView(Context context) {
        this(context, null);
    }

    public FlickerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadImage(String path) {
        setImageBitmap(BitmapFactory.decodeFile(path));
    }

    /** A short flash of the snapshot in place. */
    public void alphaAnimation() {
        AlphaAnimation flicker = new AlphaAnimation(0.3f, 1f);
        flicker.setDuration(300);
        startAnimation(flicker);
    }

    public void setFlickerAnimation(float scaleX, float scaleY, int translationX, int translationY, long duration, boolean fillAfter) {
        AnimationSet set = new AnimationSet(true);
        AlphaAnimation flicker = new AlphaAnimation(0.3f, 1f);
        flicker.setDuration(duration / 5);
        set.addAnimation(flicker);
        ScaleAnimation scale = new ScaleAnimation(1f, scaleX, 1f, scaleY);
        scale.setDuration(duration);
        set.addAnimation(scale);
        TranslateAnimation translate = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, translationX,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, translationY);
        translate.setDuration(duration);
        set.addAnimation(translate);
        set.setFillAfter(fillAfter);
        startAnimation(set);
    }
}
