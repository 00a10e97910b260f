/*
 * Wraps a TUNIContext and hands out its Context and Activity, returning null for both when it was
 * built with a null context.
 */
package com.calverex.smart.ipc.camera.ttt.base;

import android.app.Activity;
import android.content.Context;

import com.calverex.android.universal.base.TUNIContext;

public class BaseUniImpl {

    /**
     * May be null; every accessor except getUniContext checks it first.
     */
    protected TUNIContext context;

    public BaseUniImpl(TUNIContext context) {
        this.context = context;
    }

    public Context getContext() {
        if (context != null) {
            return context.getContext();
        }
        return null;
    }

    public TUNIContext getUniContext() {
        return context;
    }

    public Activity getActivity() {
        if (context != null) {
            return context.getActivity();
        }
        return null;
    }
}
