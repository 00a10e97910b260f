package com.calverex.smart.camera.base.intercept;

/**
 * The panels' action check: no action is held back, so every checked action goes ahead at once.
 */
public class PanelActionIntercept implements IPanelActionIntercept {
    @Override
    public void isInterceptClick(String id, InterceptCallback callback) {
        if (callback != null) {
            callback.onContinue();
        }
    }
}
