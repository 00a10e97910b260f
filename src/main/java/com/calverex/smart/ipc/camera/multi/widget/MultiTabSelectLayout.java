package com.calverex.smart.ipc.camera.multi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * The row of grid-size choices; on a large screen it is laid out for the window's width, which
 * setViewWidthHeight hands it.
 */
public class MultiTabSelectLayout extends LinearLayout {

    public MultiTabSelectLayout(Context context) {
        super(context);
    }

    public MultiTabSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewWidthHeight(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null && width > 0) {
            params.width = width;
            setLayoutParams(params);
        }
    }
}
