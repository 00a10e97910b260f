package com.calverex.smart.camera.skt.api.msg;

/**
 * The result of handling one event: code 0 is success.
 */
public interface HandleEventResultCallback {
    void onNext(int code, Object result);
}
