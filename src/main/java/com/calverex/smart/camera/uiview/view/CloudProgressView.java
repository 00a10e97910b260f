package com.calverex.smart.camera.uiview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calverex.smart.ipc.camera.ui.R;

/**
 * A dialog with a download's progress: its bar, its title and, when it may be cancelled, a cancel
 * button that tells the listener.
 */
public class CloudProgressView {

    public interface OnCancelListener {
        void onCancel();
    }

    private final Dialog mDialog;
    private final ProgressBar mProgressBar;
    private final TextView mTitleView;
    private final TextView mCancelView;
    private OnCancelListener mListener;

    public CloudProgressView(Context context) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        content.addView(mProgressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mTitleView = new TextView(context);
        content.addView(mTitleView);
        mCancelView = new TextView(context);
        mCancelView.setText(R.string.cancel);
        mCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCancel();
                }
            }
        });
        content.addView(mCancelView);
        mDialog = new Dialog(context);
        mDialog.setCancelable(false);
        mDialog.setContentView(content);
    }

    public void isShowCancel(boolean show) {
        mCancelView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setOnCancelListener(OnCancelListener listener) {
        mListener = listener;
    }

    /** Moves the bar to the progress (0 to 100) and shows the title. */
    public void setProgressWithAnimation(int progress, String title) {
        mProgressBar.setProgress(progress, true);
        mTitleView.setText(title);
    }

    public void showDialog() {
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void onDestroy() {
        mDialog.dismiss();
    }
}
