package com.calverex.smart.ipc.recognition.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The pager of strangers' pictures on the add-face page. */
public class AddFaceItemViewPager extends ViewPager {
    public AddFaceItemViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
