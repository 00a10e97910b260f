package com.calverex.stencil.base.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.calverex.stencil.utils.PadUtil;

/**
 * On pads, puts a screen's content in the middle of a frame, at the pad popup size, with the
 * given margin round it.
 */
public class PadFrameLayoutWrapper implements PadStyleAdapter {
    private final int margin;

    public PadFrameLayoutWrapper() {
        this(0);
    }

    public PadFrameLayoutWrapper(int margin) {
        this.margin = margin;
    }

    @Override
    public View modify(Context context, View view) {
        FrameLayout container = new FrameLayout(context);
        int[] spec = PadUtil.getPadPopupSizeSpec(context);
        int height = spec != null && spec.length > 1 ? spec[1] : FrameLayout.LayoutParams.MATCH_PARENT;
        addViewToContainer(context, container, view, margin, margin, height);
        return container;
    }

    public void addViewToContainer(Context context, FrameLayout container, View view, int horizontalMargin, int verticalMargin, int height) {
        int[] spec = PadUtil.getPadPopupSizeSpec(context);
        int width = spec != null && spec.length > 0 ? spec[0] : FrameLayout.LayoutParams.MATCH_PARENT;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
        lp.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
        container.addView(view, lp);
    }
}
