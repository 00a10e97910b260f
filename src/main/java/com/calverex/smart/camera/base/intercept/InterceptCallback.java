package com.calverex.smart.camera.base.intercept;

/**
 * Told when a panel action that was checked may go ahead.
 */
public interface InterceptCallback {
    void onContinue();
}
