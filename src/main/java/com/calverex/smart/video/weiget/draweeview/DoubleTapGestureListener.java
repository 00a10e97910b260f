package com.calverex.smart.video.weiget.draweeview;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A double tap on the picture zooms it in to twice its size around the tap, or back out.
 */
public class DoubleTapGestureListener extends GestureDetector.SimpleOnGestureListener {
    private static final float DOUBLE_TAP_SCALE = 2f;
    private final ZoomableDraweeViewSupport mDraweeView;

    public DoubleTapGestureListener(ZoomableDraweeViewSupport zoomableDraweeView) {
        mDraweeView = zoomableDraweeView;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (mDraweeView.getScale() > 1f) {
            mDraweeView.zoomTo(1f, e.getX(), e.getY());
        } else {
            mDraweeView.zoomTo(DOUBLE_TAP_SCALE, e.getX(), e.getY());
        }
        return true;
    }
}
