package com.calverex.smart.camera.floatwindow.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * The float window: a frame added to the window manager over other apps, its height following the
 * video's aspect ratio; zoom 2 doubles the base width.
 */
public class FloatLayout extends FrameLayout {

    private final WindowManager mWindowManager;
    private final WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
    private final float mAspectRatio;
    private boolean mAdded;

    public FloatLayout(Context context, float aspectRatio) {
        super(context);
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mAspectRatio = aspectRatio > 0 ? aspectRatio : 16f / 9f;
        mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        mParams.format = PixelFormat.RGBA_8888;
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mParams.gravity = Gravity.END | Gravity.TOP;
        setZoom(1);
    }

    public void setZoom(int zoom) {
        mParams.width = getResources().getDisplayMetrics().widthPixels * zoom / 2;
        mParams.height = (int) (mParams.width / mAspectRatio);
        if (mAdded) {
            mWindowManager.updateViewLayout(this, mParams);
        }
    }

    public void addToWindow() {
        if (!mAdded) {
            mWindowManager.addView(this, mParams);
            mAdded = true;
        }
    }

    public void removeFromWindow() {
        if (mAdded) {
            mWindowManager.removeView(this);
            mAdded = false;
        }
    }
}
