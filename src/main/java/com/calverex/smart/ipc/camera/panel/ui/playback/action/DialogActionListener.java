package com.calverex.smart.ipc.camera.panel.ui.playback.action;

/**
 * What the user did with a playback dialog. Each answer returns whether the dialog closes; by
 * default it does.
 */
public class DialogActionListener {

    public boolean onConfirm(Object info) {
        return true;
    }

    public boolean onCancel(Object info) {
        return true;
    }

    public boolean onDismiss(Object info) {
        return true;
    }
}
