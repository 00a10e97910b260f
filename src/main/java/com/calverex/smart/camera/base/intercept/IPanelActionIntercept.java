package com.calverex.smart.camera.base.intercept;

/**
 * Decides whether a panel action (a tap on a settings row, by its id) goes ahead; if it does, the
 * callback is told.
 */
public interface IPanelActionIntercept {
    void isInterceptClick(String id, InterceptCallback callback);
}
