// Stand-in for the IoT cloud SDK's SafeHandler: a Handler that forwards messages to a callback.
package com.calverex.smart.android.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class SafeHandler extends Handler {
    private Handler.Callback callback;

    public SafeHandler() {
        super(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    }

    public SafeHandler(Looper looper) {
        super(looper);
    }

    public SafeHandler(Looper looper, Handler.Callback callback) {
        super(looper);
        this.callback = callback;
    }

    public SafeHandler(Handler.Callback callback) {
        this();
        this.callback = callback;
    }

    public SafeHandler(Object owner, Handler.Callback callback) {
        this();
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }

    public void destroy() {
        removeCallbacksAndMessages(null);
        callback = null;
    }
}
