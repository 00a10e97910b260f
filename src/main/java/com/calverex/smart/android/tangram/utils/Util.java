package com.calverex.smart.android.tangram.utils;

import android.os.Looper;

public final class Util {

    private Util() {
    }

    public static boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
