/*
 * Shows an error tip as a dialog built by a subclass and reports through its boolean result
 * whether the tip could be shown. show checks that the context is a running Activity, asks
 * generateDialog for the dialog, and hooks a dismiss listener that clears the bean's showing flag
 * and forwards to the bean's own listener before showing it. Only the latest generated dialog is
 * held, so dismiss closes that one.
 */
package com.calverex.smart.network.error.handler.view.impl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.network.error.handler.bean.ErrorTipBean;
import com.calverex.smart.network.error.handler.listener.OnErrorTipDismissListener;
import com.calverex.smart.network.error.handler.view.IErrorUI;

public abstract class BaseDialogErrorUI implements IErrorUI {
    private static final String TAG = "BaseDialogErrorUI";
    /**
     * Replaced each time show reaches generateDialog, even when that returns null.
     */
    private Dialog mDialog;
    private OnErrorTipDismissListener mDismissListener;

    @Override
    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public boolean show(Context context, ErrorTipBean tipBean) {
        // A null context also fails here, since instanceof is false for null.
        if (! (context instanceof Activity)) {
            return false;
        }

        Activity activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            L.w(TAG, "your activity is not running now");
            return false;
        }

        // The dismiss callback reads this field when it fires, so a dialog closed after a later
        // show reports to the later bean's listener.
        mDismissListener = tipBean.getDismissListener();
        mDialog = generateDialog(context, tipBean);
        if (mDialog == null) {
            L.w(TAG, "the error dialog got null from #generateDialog");
            return false;
        }

        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                tipBean.setShowing(false);
                if (mDismissListener != null) {
                    mDismissListener.onDismiss();
                }
            }
        });

        // A dialog the subclass already showed is not shown twice and still counts as success.
        if (mDialog.isShowing()) {
            return true;
        }

        mDialog.show();
        return true;
    }

    public abstract Dialog generateDialog(final Context context, ErrorTipBean tipBean);
}
