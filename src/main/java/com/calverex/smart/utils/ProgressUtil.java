package com.calverex.smart.utils;

import android.app.Dialog;
import android.content.Context;

import com.calverex.smart.uispecs.component.ProgressUtils;

/**
 * The one loading dialog of the older screens, over the UI kit's full-page loading.
 */
public class ProgressUtil {

    private static Dialog sDialog;

    private ProgressUtil() {
    }

    /**
     * A loading dialog that is built but not shown.
     */
    public static Dialog getSimpleProgressDialog(Context context, String message) {
        Dialog dialog = ProgressUtils.showLoadingViewFullPageWithDialog(context);
        if (dialog != null) {
            dialog.dismiss();
        }
        return dialog;
    }

    public static void showLoading(Context context, String message) {
        hideLoading();
        sDialog = ProgressUtils.showLoadingViewFullPageWithDialog(context);
    }

    public static void showLoading(Context context, int messageRes) {
        showLoading(context, context == null ? null : context.getString(messageRes));
    }

    public static boolean isShowLoading() {
        return sDialog != null && sDialog.isShowing();
    }

    public static void hideLoading() {
        if (sDialog != null) {
            ProgressUtils.hideLoadingViewFullPage();
            sDialog = null;
        }
    }
}
