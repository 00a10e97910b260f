package com.calverex.smart.ipc.camera.multi.camera.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calverex.smart.ipc.camera.multi.utils.ViewUtil;

/** A mark in the cell's corner while it records ("REC") or talks ("..." preparing, "MIC"). */
public class MultiCameraTip implements IMultiCameraTip {

    private final TextView mTip;
    private boolean recording;
    private boolean talking;

    public MultiCameraTip(Context context, MultiCameraView parent) {
        mTip = new TextView(context);
        mTip.setTextColor(Color.RED);
        mTip.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        mTip.setVisibility(View.GONE);
        ViewUtil.addView(parent, mTip, ViewUtil.ViewLevel.HIGH);
    }

    @Override
    public void setSize(int size) {
        mTip.setTextSize(size > 4 ? 8 : 12);
    }

    @Override
    public void startRecord() {
        recording = true;
        update(null);
    }

    @Override
    public void stopRecord() {
        recording = false;
        update(null);
    }

    @Override
    public void prepareTalking() {
        update("...");
    }

    @Override
    public void startTalking() {
        talking = true;
        update(null);
    }

    @Override
    public void stopTalking() {
        update(null);
    }

    @Override
    public void realStopTalking() {
        talking = false;
        update(null);
    }

    private void update(String pending) {
        String text = pending != null ? pending : talking ? "MIC" : recording ? "REC" : null;
        mTip.setText(text);
        mTip.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }
}
