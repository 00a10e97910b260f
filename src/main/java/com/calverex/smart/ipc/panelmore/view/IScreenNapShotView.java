package com.calverex.smart.ipc.panelmore.view;

import android.graphics.Bitmap;

/**
 * The motion area's snapshot screen as its presenter drives it.
 */
public interface IScreenNapShotView {
    void renderBitmap(Bitmap bitmap);

    /** The selection frame in view pixels: left, top, right, bottom. */
    void setNapShotView(int left, int top, int right, int bottom);

    void finish();
}
