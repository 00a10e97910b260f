package com.calverex.smart.camera.base.callback;

/** The user's answer when an action would end a running recording: keep recording, or stop it. */
public interface RecordCallback {

    void onContinue();

    void onStop();
}
