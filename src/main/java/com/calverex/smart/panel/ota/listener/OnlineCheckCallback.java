package com.calverex.smart.panel.ota.listener;

/**
 * Told once whether the device came online locally before the wait ran out.
 */
public interface OnlineCheckCallback {
    void onResult(boolean success);
}
