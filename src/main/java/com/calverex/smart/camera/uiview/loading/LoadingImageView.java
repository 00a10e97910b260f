package com.calverex.smart.camera.uiview.loading;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calverex.smart.ipc.camera.ui.R;

/**
 * The cover of a camera's video box. State 1: connecting, with a spinner and a message; state 2:
 * playing, the cover is hidden; any other state shows the message alone (e.g. 4, offline). The
 * error state shows a message and a retry button (tv_error) that callers find by getChildView.
 */
public class LoadingImageView extends FrameLayout {

    private final ProgressBar mProgress;
    private final TextView mMsg;
    private final TextView mError;
    private int mState;

    public LoadingImageView(Context context) {
        this(context, null);
    }

    public LoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        mProgress = new ProgressBar(context);
        mMsg = new TextView(context);
        mMsg.setGravity(Gravity.CENTER);
        mError = new TextView(context);
        mError.setId(R.id.tv_error);
        mError.setGravity(Gravity.CENTER);
        mError.setVisibility(GONE);
        content.addView(mProgress);
        content.addView(mMsg);
        content.addView(mError);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setState(int state, String msg) {
        mState = state;
        mError.setVisibility(GONE);
        if (state == 2) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        mProgress.setVisibility(state == 1 ? VISIBLE : GONE);
        mMsg.setText(msg);
    }

    public void setErrorState(String msg, String buttonText) {
        mState = 3;
        setVisibility(VISIBLE);
        mProgress.setVisibility(GONE);
        mMsg.setText(msg);
        mError.setText(buttonText);
        mError.setVisibility(TextUtils.isEmpty(buttonText) ? GONE : VISIBLE);
    }

    public int getState() {
        return mState;
    }

    public View getChildView(int id) {
        return findViewById(id);
    }
}
