package com.calverex.smart.uispecs.component;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A dialog with a progress bar, its percent and a tip, for a long device operation (a memory
 * card's format).
 */
public class ProgressView {
    protected final Dialog mDialog;
    protected final ProgressBar mBar;
    protected final TextView mPercent;
    protected final TextView mTip;

    public ProgressView(Context context) {
        mDialog = new Dialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        mBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mBar.setMax(100);
        mPercent = new TextView(context);
        mTip = new TextView(context);
        layout.addView(mBar);
        layout.addView(mPercent);
        layout.addView(mTip);
        mDialog.setContentView(layout);
    }

    public void setDialogCannotCancel() {
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
    }

    public void showTip(String tip) {
        mTip.setText(tip);
    }

    /** Shows [progress] percent; [timeSpace] is the bar's animation time in milliseconds. */
    public void showProgress(int progress, int timeSpace) {
        mBar.setProgress(progress);
        mPercent.setText(progress + "%");
    }

    public void showDialog() {
        mDialog.show();
    }

    public boolean isShow() {
        return mDialog.isShowing();
    }

    public void onDestroy() {
        mDialog.dismiss();
    }
}
