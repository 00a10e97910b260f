package com.calverex.smart.ipc.camera.panel.ui.cloud.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom sheet of play speeds ("1 X", "2 X", "4 X"); the speed in use is highlighted and a
 * tap hands the chosen speed to the listener.
 */
public class CloudPlaybackSpeedDialog {

    public interface OnSheetItemClickListener {
        void onSheetItemClick(String speed);
    }

    private final Context mContext;
    private final List<TextView> mItems = new ArrayList<>();
    private List<String> mData = new ArrayList<>();
    private Dialog mDialog;
    private OnSheetItemClickListener mListener;

    public CloudPlaybackSpeedDialog(Context context) {
        mContext = context;
    }

    public CloudPlaybackSpeedDialog setData(List<String> data) {
        mData = data;
        return this;
    }

    public CloudPlaybackSpeedDialog builder() {
        LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (14 * mContext.getResources().getDisplayMetrics().density);
        for (String speed : mData) {
            TextView item = new TextView(mContext);
            item.setText(speed);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onSheetItemClick(speed);
                }
                dismiss();
            });
            content.addView(item);
            mItems.add(item);
        }
        mDialog = new Dialog(mContext);
        mDialog.setContentView(content);
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        return this;
    }

    public CloudPlaybackSpeedDialog setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }

    public CloudPlaybackSpeedDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public CloudPlaybackSpeedDialog setItemClickListener(OnSheetItemClickListener listener) {
        mListener = listener;
        return this;
    }

    public void setLastMultiple(String speed) {
        for (TextView item : mItems) {
            item.setTextColor(speed.equals(item.getText().toString()) ? Color.parseColor("#FF5800") : Color.DKGRAY);
        }
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public boolean isShow() {
        return mDialog != null && mDialog.isShowing();
    }
}
