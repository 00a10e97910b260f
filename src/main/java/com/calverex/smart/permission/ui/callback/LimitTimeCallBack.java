package com.calverex.smart.permission.ui.callback;

/**
 * Told whether a scene's permission request was skipped because the user refused it there
 * recently.
 */
public interface LimitTimeCallBack {
    void ifHitTimeLimit(boolean hit);
}
