package com.calverex.smart.ipc.panel.api.dialog;

import android.app.Dialog;

/**
 * A camera dialog as its click listener sees it: which button was tapped, and the dialog to
 * dismiss.
 */
public class DialogBuilder {
    public enum CLICK {
        TYPE_CONFIRM, TYPE_CANCEL, TYPE_DISMISS
    }

    /** Returns true when the dialog is to be dismissed after the click. */
    public interface DialogClick {
        boolean onClick(DialogBuilder dialog, CLICK click);
    }

    private Dialog dialog;

    public DialogBuilder(Dialog dialog) {
        this.dialog = dialog;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
