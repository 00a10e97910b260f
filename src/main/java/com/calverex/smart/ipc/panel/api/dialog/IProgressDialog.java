package com.calverex.smart.ipc.panel.api.dialog;

/**
 * A dialog that shows the progress (0–100) of a download or share, with a text beside it.
 */
public interface IProgressDialog extends IDialog {
    void setProgress(int progress, String text);
}
