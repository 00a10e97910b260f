package com.calverex.smart.video.weiget.draweeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A picture that zooms: taps go to the tap listener (a double tap zooms in or back out), and while
 * zoomed in the parent may take the touch only when allowed.
 */
public class ZoomableDraweeViewSupport extends SimpleDraweeView {
    private final GestureDetector mGestureDetector;
    private GestureDetector.SimpleOnGestureListener mTapListener;
    private boolean mAllowTouchInterceptionWhileZoomed = true;
    private float mScale = 1f;
    private AnimatedZoomableControllerSupport mZoomableController;

    public ZoomableDraweeViewSupport(Context context) {
        this(context, null);
    }

    public ZoomableDraweeViewSupport(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return mTapListener != null && mTapListener.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return mTapListener != null && mTapListener.onDoubleTap(e);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (mTapListener != null) {
                    mTapListener.onLongPress(e);
                }
            }
        });
    }

    public void setAllowTouchInterceptionWhileZoomed(boolean allow) {
        mAllowTouchInterceptionWhileZoomed = allow;
    }

    public void setIsLongpressEnabled(boolean enabled) {
        mGestureDetector.setIsLongpressEnabled(enabled);
    }

    public void setTapListener(GestureDetector.SimpleOnGestureListener tapListener) {
        mTapListener = tapListener;
    }

    public float getScale() {
        return mScale;
    }

    public AnimatedZoomableControllerSupport getZoomableController() {
        if (mZoomableController == null) {
            mZoomableController = AnimatedZoomableControllerSupport.newInstance();
        }
        return mZoomableController;
    }

    /** Zooms to the scale around the point (view coordinates). */
    public void setZoomableController(AnimatedZoomableControllerSupport zoomableController) {
        mZoomableController = zoomableController;
    }

    public void zoomTo(float scale, float x, float y) {
        if (mZoomableController != null) {
            scale = mZoomableController.limit(scale);
        }
        mScale = scale;
        setPivotX(x);
        setPivotY(y);
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mGestureDetector.onTouchEvent(event);
        if (mScale > 1f && !mAllowTouchInterceptionWhileZoomed && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled || super.onTouchEvent(event);
    }
}
