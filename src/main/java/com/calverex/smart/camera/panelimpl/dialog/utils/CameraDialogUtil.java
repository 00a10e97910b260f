package com.calverex.smart.camera.panelimpl.dialog.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;

/**
 * The camera screens' dialogs: confirm/cancel questions and the loading dialog (one at a time).
 */
public final class CameraDialogUtil {
    private Dialog mLoadingDialog;

    private CameraDialogUtil() {
    }

    private static final class Holder {
        private static final CameraDialogUtil INSTANCE = new CameraDialogUtil();
    }

    public static CameraDialogUtil getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * A question with a confirm and (unless its text is empty) a cancel button; the click
     * listener hears which one was tapped and dismisses the dialog by returning true.
     */
    public Dialog getConfirmAndCancelDialog(Context context, String title, String message, String confirm, String cancel,
                                            boolean cancelable, boolean canceledOnTouchOutside, final DialogBuilder.DialogClick click) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        final DialogBuilder dialogBuilder = new DialogBuilder(null);
        builder.setPositiveButton(confirm, null);
        if (!TextUtils.isEmpty(cancel)) {
            builder.setNegativeButton(cancel, null);
        }
        final AlertDialog dialog = builder.create();
        dialogBuilder.setDialog(dialog);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> onClick(dialogBuilder, click, DialogBuilder.CLICK.TYPE_CONFIRM));
                if (dialog.getButton(DialogInterface.BUTTON_NEGATIVE) != null) {
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> onClick(dialogBuilder, click, DialogBuilder.CLICK.TYPE_CANCEL));
                }
            }
        });
        return dialog;
    }

    private static void onClick(DialogBuilder dialog, DialogBuilder.DialogClick click, DialogBuilder.CLICK type) {
        if (click == null || click.onClick(dialog, type)) {
            dialog.dismiss();
        }
    }

    public void showLoadingDialog(Context context, String message, boolean cancelable) {
        hideLoadingDialog();
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        mLoadingDialog = dialog;
        dialog.show();
    }

    public void hideLoadingDialog() {
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            mLoadingDialog = null;
        }
    }
}
