package com.calverex.smart.camera.base.callback;

/** Runs once the user has agreed to end a running recording (or none was running). */
public interface RecordDialogConfirmCallback {

    void onConfirm();
}
