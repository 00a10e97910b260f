package com.calverex.smart.camera.devicecontrol.operate;

/**
 * Result of publishing a data point to a camera.
 */
public interface IPublishDpsCallback {
    void onPublishDpsSuccess();

    void onPublishDpsFail(String code, String msg);
}
