package com.calverex.smart.ipc.camera.multi.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The grid's pager: paging can be switched off (while recording or talking) and held off until
 * the next touch ends (when leaving for a camera's panel).
 */
public class InterceptViewPager extends ViewPager {

    private boolean canScroll = true;
    private boolean tempForbidScroll;

    public InterceptViewPager(Context context) {
        super(context);
    }

    public InterceptViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setTempForbidScroll(boolean tempForbidScroll) {
        this.tempForbidScroll = tempForbidScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean forbidden = tempForbidScroll;
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            tempForbidScroll = false;
        }
        return canScroll && !forbidden && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            boolean forbidden = tempForbidScroll;
            tempForbidScroll = false;
            if (forbidden) {
                return false;
            }
        }
        return canScroll && !tempForbidScroll && super.onTouchEvent(ev);
    }
}
