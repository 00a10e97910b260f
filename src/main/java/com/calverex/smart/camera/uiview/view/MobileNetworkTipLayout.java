package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.ipc.camera.ui.R;

/**
 * The hint that the video plays over mobile data (or another hint over the video, such as a low
 * battery); it shows for a few seconds.
 */
public class MobileNetworkTipLayout extends LinearLayout {
    private final TextView mTip;

    public MobileNetworkTipLayout(Context context) {
        this(context, null);
    }

    public MobileNetworkTipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
        mTip = new TextView(context);
        mTip.setText(R.string.ipc_mobile_network_tip);
        addView(mTip);
    }

    public void setText(String text) {
        mTip.setText(text);
    }

    public void show() {
        setVisibility(VISIBLE);
        postDelayed(() -> setVisibility(GONE), 3000);
    }
}
