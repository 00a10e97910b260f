package com.calverex.smart.family.base.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

/**
 * An input dialog whose text is hidden as it is typed (a password).
 */
public class FamilyInputDialogUtils {

    public static Dialog showInputDialog(Context context, String title, String message, String hint, String text,
                                         String confirmText, String cancelText, FamilyDialogUtils.SaveListener listener) {
        Dialog dialog = FamilyDialogUtils.showInputDialog(context, title, message, hint, text, confirmText, cancelText, listener);
        if (dialog != null && dialog.getWindow() != null) {
            EditText input = findInput(dialog.getWindow().getDecorView());
            if (input != null) {
                input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        }
        return dialog;
    }

    private static EditText findInput(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText input = findInput(group.getChildAt(i));
                if (input != null) {
                    return input;
                }
            }
        }
        return null;
    }
}
