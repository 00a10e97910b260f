package com.calverex.smart.ipc.camera.multi.activity.assist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivity;
import com.calverex.smart.ipc.camera.multi.contract.IMultiPresenter;
import com.calverex.smart.ipc.camera.multi.widget.MultiTabSelectLayout;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid-size choice (cameras per page) the device supports: one button per size; the chosen
 * one is handed to the listener. 4 until chosen otherwise (or the first size when 4 is not one).
 */
public class MultiRoutesAssist {

    public interface OnSelectChannelListener {
        void onSelected(int channel);
    }

    private final MultiTabSelectLayout mSelectLayout;
    private final List<TextView> mButtons = new ArrayList<>();
    private int mChannel = 4;

    public MultiRoutesAssist(CameraMultiActivity mMultiActivity, IMultiPresenter mPresenter, List<String> supportMultiList,
                             OnSelectChannelListener listener) {
        mSelectLayout = mMultiActivity.findViewById(R.id.camera_multi_select);
        if (!supportMultiList.isEmpty() && !supportMultiList.contains(String.valueOf(mChannel))) {
            mChannel = Integer.parseInt(supportMultiList.get(0));
        }
        for (String value : supportMultiList) {
            final int channel = Integer.parseInt(value);
            TextView button = new TextView(mMultiActivity);
            button.setText(value);
            button.setPadding(24, 8, 24, 8);
            button.setOnClickListener(v -> {
                if (mChannel != channel) {
                    mChannel = channel;
                    updateSelected();
                    listener.onSelected(channel);
                }
            });
            mSelectLayout.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mButtons.add(button);
        }
        updateSelected();
    }

    private void updateSelected() {
        for (TextView button : mButtons) {
            button.setSelected(String.valueOf(mChannel).contentEquals(button.getText()));
        }
    }

    public MultiTabSelectLayout getMultiTabSelectLayout() {
        return mSelectLayout;
    }

    /** Marks the chosen grid size again, once the row is laid out anew. */
    public void initSelectChannel() {
        updateSelected();
    }

    public int getChannel() {
        return mChannel;
    }

    public void setEnable(boolean enable) {
        for (View button : mButtons) {
            button.setEnabled(enable);
        }
    }

    public void updateConfiguration() {
        updateSelected();
    }

    public void destroy() {
        mSelectLayout.removeAllViews();
        mButtons.clear();
    }
}
