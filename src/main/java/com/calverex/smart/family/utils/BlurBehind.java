package com.calverex.smart.family.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * Takes a blurred picture of a screen so that the next screen can show it behind itself: execute
 * takes the picture of the screen in front, setBackground puts it behind another screen.
 */
public class BlurBehind {

    public interface OnBlurCompleteListener {
        void onBlurComplete();
    }

    private static final BlurBehind INSTANCE = new BlurBehind();
    /** The picture is taken at 1/8 of the screen's size; scaling it back up blurs it. */
    private static final int SCALE = 8;

    private Bitmap blurred;
    private int alpha = 255;

    private BlurBehind() {
    }

    public static BlurBehind getInstance() {
        return INSTANCE;
    }

    public BlurBehind withAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public void execute(Activity activity, OnBlurCompleteListener listener) {
        View decor = activity.getWindow().getDecorView();
        int width = Math.max(1, decor.getWidth() / SCALE);
        int height = Math.max(1, decor.getHeight() / SCALE);
        Bitmap small = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            Canvas canvas = new Canvas(small);
            canvas.scale(1f / SCALE, 1f / SCALE);
            decor.draw(canvas);
        }
        blurred = small;
        if (listener != null) {
            listener.onBlurComplete();
        }
    }

    public void setBackground(Activity activity) {
        if (blurred == null) {
            return;
        }
        BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), blurred);
        drawable.setFilterBitmap(true);
        drawable.setAlpha(alpha);
        activity.getWindow().setBackgroundDrawable(drawable);
    }
}
