package com.calverex.smart.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

/**
 * Plain alert dialogs of the module pages.
 */
public final class DialogUtil {
    private DialogUtil() {
    }

    /**
     * A dialog with up to three buttons (an empty text leaves its button out); the listener gets
     * which button was pressed (DialogInterface.BUTTON_POSITIVE, ..._NEGATIVE, ..._NEUTRAL).
     * The caller shows it.
     */
    public static AlertDialog customDialog(Context context, String title, String message, String positiveText,
                                           String negativeText, String neutralText,
                                           DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) builder.setTitle(title);
        if (!TextUtils.isEmpty(message)) builder.setMessage(message);
        if (!TextUtils.isEmpty(positiveText)) builder.setPositiveButton(positiveText, listener);
        if (!TextUtils.isEmpty(negativeText)) builder.setNegativeButton(negativeText, listener);
        if (!TextUtils.isEmpty(neutralText)) builder.setNeutralButton(neutralText, listener);
        return builder.create();
    }
}
