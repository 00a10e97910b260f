/*
 * Reflectively looks up the Toast's internal mTN field and the mHandler field declared on that
 * field's type. SafeHandler is a Handler that forwards messages to another handler and logs,
 * instead of rethrowing, any throwable raised while dispatching.
 */
package com.calverex.smart.widget.utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.calverex.smart.android.common.utils.L;

import java.lang.reflect.Field;

public class ToastNougat {
    private static final String TAG = "ToastNougat";

    private ToastNougat() {
    }

    private static Field sField_TN;
    private static Field sField_TN_Handler;

    static {
        // A failed lookup is swallowed, leaving the fields null.
        try {
            sField_TN = Toast.class.getDeclaredField("mTN");
            sField_TN.setAccessible(true);
            sField_TN_Handler = sField_TN.getType().getDeclaredField("mHandler");
            sField_TN_Handler.setAccessible(true);
        } catch (Throwable e) {
        }
    }

    @SuppressLint("all")
    public static void hook(Toast toast) {
    }

    public static class SafeHandler extends Handler {
        private Handler impl;

        public SafeHandler(Handler impl) {
            this.impl = impl;
        }

        @SuppressLint("all")
        @Override
        public void dispatchMessage(Message msg) {
            // Handler.dispatchMessage routes messages without a callback to handleMessage below,
            // so errors from the wrapped handler are caught here too.
            try {
                super.dispatchMessage(msg);
            } catch (Throwable e) {
                L.w(TAG, "dispatchMessage error" + e);
            }
        }

        @SuppressLint("all")
        @Override
        public void handleMessage(Message msg) {
            impl.handleMessage(msg);
            L.d(TAG, "handleMessage, transfer");
        }
    }
}
