package com.calverex.smart.appshell.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The app shell's pager of tab fragments.
 */
public class SmartCacheViewPager extends ViewPager {

    public SmartCacheViewPager(Context context) {
        super(context);
    }

    public SmartCacheViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
