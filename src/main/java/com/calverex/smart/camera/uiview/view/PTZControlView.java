package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The direction pad that turns a PTZ camera: a press in a quarter of the pad turns it that way,
 * releasing stops it.
 */
public class PTZControlView extends View {
    private OnPTZTouchLisenter mListener;
    private boolean notSupportUD;
    private boolean notSupportLR;

    public interface OnPTZTouchLisenter {
        void onUp();

        void onDown();

        void onLeft();

        void onRight();

        void onTouchEventUp();
    }

    public PTZControlView(Context context) {
        this(context, null);
    }

    public PTZControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPTZTouchLisenter(OnPTZTouchLisenter listener) {
        mListener = listener;
    }

    /**
     * A camera that cannot tilt ignores up/down presses.
     */
    public void setNotSupportUD(boolean notSupportUD) {
        this.notSupportUD = notSupportUD;
    }

    /**
     * A camera that cannot pan ignores left/right presses.
     */
    public void setNotSupportLR(boolean notSupportLR) {
        this.notSupportLR = notSupportLR;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mListener == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float dx = event.getX() - getWidth() / 2f;
            float dy = event.getY() - getHeight() / 2f;
            if (Math.abs(dx) > Math.abs(dy)) {
                if (notSupportLR) {
                    return true;
                } else if (dx < 0) {
                    mListener.onLeft();
                } else {
                    mListener.onRight();
                }
            } else if (notSupportUD) {
                return true;
            } else if (dy < 0) {
                mListener.onUp();
            } else {
                mListener.onDown();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mListener.onTouchEventUp();
        }
        return true;
    }
}
