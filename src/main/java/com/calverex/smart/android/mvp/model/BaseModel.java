package com.calverex.smart.android.mvp.model;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.bean.Result;

/**
 * Base of the modules' MVP models: a model does the work and reports each outcome to its
 * presenter as a handler message (what, with a Result in obj).
 */
public abstract class BaseModel {

    protected Context mContext;

    protected SafeHandler mHandler;

    public BaseModel(Context context, SafeHandler handler) {
        this.mContext = context;
        this.mHandler = handler;
    }

    public BaseModel(Context context) {
        this(context, null);
    }

    protected void resultSuccess(int what) {
        resultSuccess(what, null);
    }

    protected void resultSuccess(int what, Object obj) {
        send(what, new Result(obj));
    }

    protected void resultError(int what, String errorCode, String error) {
        send(what, new Result(errorCode, error));
    }

    private void send(int what, Result result) {
        if (mHandler == null) {
            return;
        }
        Message message = mHandler.obtainMessage(what, result);
        mHandler.sendMessage(message);
    }

    /**
     * Stops the model's work; the handler is left to the presenter that owns it.
     */
    public void onDestroy() {
    }
}
