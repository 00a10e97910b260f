package com.calverex.smart.android.mvp.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calverex.smart.android.common.utils.SafeHandler;

/**
 * Base of the modules' MVP presenters: owns the handler that its models report to and takes
 * their messages in handleMessage.
 */
public class BasePresenter implements Handler.Callback {

    protected SafeHandler mHandler;

    protected Context mContext;

    public BasePresenter() {
        mHandler = new SafeHandler(this, this);
    }

    public BasePresenter(Context context) {
        this();
        mContext = context;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Drops the messages not yet handled.
     */
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
