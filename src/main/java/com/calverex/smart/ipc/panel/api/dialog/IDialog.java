package com.calverex.smart.ipc.panel.api.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * A camera screen's dialog: shown, dismissed or cancelled through this, whatever dialog stands
 * behind it.
 */
public interface IDialog {
    void cancel();

    void dismiss();

    Dialog getDialog();

    boolean isShowing();

    void setCancelable(boolean flag);

    void setCanceledOnTouchOutside(boolean cancel);

    void setOnDismissListener(DialogInterface.OnDismissListener listener);

    void setTitle(String title);

    void show();
}
