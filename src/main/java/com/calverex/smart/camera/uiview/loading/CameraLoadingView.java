package com.calverex.smart.camera.uiview.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calverex.smart.ipc.camera.ui.R;

/**
 * The state over a camera's video: 0 loading (with its message), 1 playing (hidden), 2 error
 * (its message and a retry text that calls the refresh listener).
 */
public class CameraLoadingView extends LinearLayout {
    public static final int STATE_LOADING = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_ERROR = 2;

    private final ProgressBar mProgress;
    private final TextView mLoadingMsg;
    private final TextView mErrorMsg;
    private final TextView mErrorBtn;
    private OnRefreshListener mRefreshListener;
    private int mState = -1;
    /** Full screen: while playing the view stays over the video, empty, to take its taps. */
    private boolean mFlag;

    public interface OnRefreshListener {
        void refresh();
    }

    public CameraLoadingView(Context context) {
        this(context, null);
    }

    public CameraLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mProgress = new ProgressBar(context);
        addView(mProgress);
        mLoadingMsg = new TextView(context);
        mLoadingMsg.setId(R.id.tv_camera_loading_msg);
        addView(mLoadingMsg);
        mErrorMsg = new TextView(context);
        mErrorMsg.setId(R.id.tv_camera_error_msg);
        addView(mErrorMsg);
        mErrorBtn = new TextView(context);
        mErrorBtn.setText(R.string.ipc_panel_retry);
        mErrorBtn.setOnClickListener(v -> {
            if (mRefreshListener != null) {
                mRefreshListener.refresh();
            }
        });
        addView(mErrorBtn);
        setState(STATE_LOADING);
    }

    public void setRefrechListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setLoadingMsg(String msg) {
        mLoadingMsg.setText(msg);
    }

    public void setErrorMsg(String msg) {
        mErrorMsg.setText(msg);
    }

    public void setErrorTextBtnVisibility(int visibility) {
        mErrorBtn.setVisibility(visibility);
    }

    public int getState() {
        return mState;
    }

    public void setFlag(boolean flag) {
        mFlag = flag;
        if (mState != -1) {
            setState(mState);
        }
    }

    public void setState(int state) {
        mState = state;
        setVisibility(state == STATE_PLAYING && !mFlag ? GONE : VISIBLE);
        mProgress.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        mLoadingMsg.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        mErrorMsg.setVisibility(state == STATE_ERROR ? VISIBLE : GONE);
        if (state != STATE_ERROR) {
            mErrorBtn.setVisibility(GONE);
        } else if (mRefreshListener != null) {
            mErrorBtn.setVisibility(VISIBLE);
        }
    }
}
