// Stand-in for the SDK BLE library's context: runs the library's work on the main thread.
package com.calverex.sdk.blelib;

import android.os.Handler;
import android.os.Looper;

public final class BluetoothContext {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private BluetoothContext() {
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }
}
