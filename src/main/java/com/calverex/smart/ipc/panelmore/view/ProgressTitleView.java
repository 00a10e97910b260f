package com.calverex.smart.ipc.panelmore.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

import com.calverex.smart.uispecs.component.ProgressView;

/**
 * The progress dialog of the settings screens, with the bar's colours and a tip that can be
 * hidden.
 */
public class ProgressTitleView extends ProgressView {

    public ProgressTitleView(Context context) {
        super(context);
    }

    public void setTipVisible(boolean visible) {
        mTip.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBarColor(int color) {
        mBar.setProgressTintList(ColorStateList.valueOf(color));
    }

    public void setBgBarColor(int color) {
        mBar.setProgressBackgroundTintList(ColorStateList.valueOf(color));
    }
}
