package com.calverex.smart.android.tangram.remote;

import android.content.Context;

import com.calverex.smart.android.tangram.inner.Push;

/**
 * Brings config changes from the cloud to the config manager (its push target).
 */
public final class RemoteWorker {

    private static volatile RemoteWorker sInstance;

    private volatile Push push;

    private RemoteWorker() {
    }

    public static RemoteWorker get(Context context) {
        if (sInstance == null) {
            synchronized (RemoteWorker.class) {
                if (sInstance == null) {
                    sInstance = new RemoteWorker();
                }
            }
        }
        return sInstance;
    }

    public void setPush(Push push) {
        this.push = push;
    }

    public Push getPush() {
        return push;
    }
}
