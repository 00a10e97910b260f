package com.calverex.smart.camera.base.callback;

/**
 * The user's answer when an action would end a running recording: keep recording, or stop it.
 * Callers override the answer they act on.
 */
public abstract class RecordCallback {

    public void onContinue() {
    }

    public void onStop() {
    }
}
