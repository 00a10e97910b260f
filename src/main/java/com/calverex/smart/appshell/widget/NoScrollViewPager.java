/*
 * A pager that ignores swipes unless scrolling has been turned on. While the flag is off, both
 * touch hooks return false without calling the parent class, so it gets none of the gesture
 * events.
 */
package com.calverex.smart.appshell.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends SmartCacheViewPager {
    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts false, so a new pager refuses swipes until setScrollEnabled(true) is called.
     */
    private boolean mScrollEnabled;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mScrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mScrollEnabled && super.onTouchEvent(ev);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        mScrollEnabled = scrollEnabled;
    }
}
