package com.calverex.smart.camera.panelimpl.dialog.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.ipc.panel.api.dialog.IDialog;
import com.calverex.smart.ipc.panel.api.dialog.IProgressDialog;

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
     * listener hears which one was tapped and dismisses the dialog by returning true. The dialog
     * is shown at once (some callers only build it); a later show() does nothing more.
     */
    public ConfirmDialog getConfirmAndCancelDialog(Context context, String title, String message, String confirm, String cancel,
                                            boolean cancelable, boolean canceledOnTouchOutside, final DialogBuilder.DialogClick click) {
        final ConfirmDialog dialog = new ConfirmDialog(context);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        dialog.setMessage(message);
        final DialogBuilder dialogBuilder = new DialogBuilder(dialog);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, confirm, (DialogInterface.OnClickListener) null);
        if (!TextUtils.isEmpty(cancel)) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancel, (DialogInterface.OnClickListener) null);
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                if (dialog.colors != null) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(dialog.colors[0]);
                    if (dialog.getButton(DialogInterface.BUTTON_NEGATIVE) != null) {
                        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(dialog.colors[1]);
                    }
                }
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> onClick(dialogBuilder, click, DialogBuilder.CLICK.TYPE_CONFIRM));
                if (dialog.getButton(DialogInterface.BUTTON_NEGATIVE) != null) {
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> onClick(dialogBuilder, click, DialogBuilder.CLICK.TYPE_CANCEL));
                }
            }
        });
        dialog.show();
        return dialog;
    }

    /** As above, with the confirm and cancel buttons' text colours. */
    public ConfirmDialog getConfirmAndCancelDialog(Context context, String title, String message, String confirm, String cancel,
                                                   final int confirmColor, final int cancelColor, boolean cancelable,
                                                   boolean canceledOnTouchOutside, final DialogBuilder.DialogClick click) {
        final ConfirmDialog dialog = getConfirmAndCancelDialog(context, title, message, confirm, cancel, cancelable, canceledOnTouchOutside, click);
        dialog.colors = new int[]{confirmColor, cancelColor};
        return dialog;
    }

    /** A message with only a confirm button. */
    public ConfirmDialog getConfirmDialog(Context context, String title, String message, String confirm,
                                          boolean cancelable, boolean canceledOnTouchOutside, DialogBuilder.DialogClick click) {
        return getConfirmAndCancelDialog(context, title, message, confirm, null, cancelable, canceledOnTouchOutside, click);
    }

    /** The dialogs above: an AlertDialog that callers hold as a Dialog or as the panels' IDialog. */
    public static final class ConfirmDialog extends AlertDialog implements IDialog {
        private int[] colors;

        ConfirmDialog(Context context) {
            super(context);
        }

        @Override
        public Dialog getDialog() {
            return this;
        }

        @Override
        public void setTitle(String title) {
            super.setTitle(title);
        }
    }

    /** Tells which of the items of a single-choice dialog was tapped. */
    public interface SingleChooseClick {
        boolean onChoose(DialogBuilder dialog, int index);
    }

    /** A list of items to choose one from; the dialog closes when the listener returns true. */
    public ConfirmDialog getSingleChooseDialog(Context context, String title, String message, String[] items,
                                               boolean cancelable, boolean canceledOnTouchOutside, final SingleChooseClick click) {
        final ConfirmDialog dialog = new ConfirmDialog(context);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            dialog.setMessage(message);
        }
        final DialogBuilder dialogBuilder = new DialogBuilder(dialog);
        android.widget.ListView list = new android.widget.ListView(context);
        list.setAdapter(new android.widget.ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (click == null || click.onChoose(dialogBuilder, position)) {
                dialog.dismiss();
            }
        });
        dialog.setView(list);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }

    /** Tells which button of an input dialog was tapped, with the text typed. */
    public interface InputClick {
        boolean onClick(DialogBuilder dialog, DialogBuilder.CLICK click, String text);
    }

    /** A text field under a title, its hint and first text; confirm hands on what was typed. */
    public ConfirmDialog getInputDialog(Context context, String title, String hint, String text, String confirm, String cancel,
                                        boolean cancelable, boolean canceledOnTouchOutside, final InputClick click) {
        final ConfirmDialog dialog = new ConfirmDialog(context);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        final android.widget.EditText input = new android.widget.EditText(context);
        input.setHint(hint);
        input.setText(text);
        dialog.setView(input);
        final DialogBuilder dialogBuilder = new DialogBuilder(dialog);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, confirm, (DialogInterface.OnClickListener) null);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancel, (DialogInterface.OnClickListener) null);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setOnShowListener(d -> {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
                if (click == null || click.onClick(dialogBuilder, DialogBuilder.CLICK.TYPE_CONFIRM, input.getText().toString())) dialog.dismiss();
            });
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> dialog.dismiss());
        });
        return dialog;
    }

    /** A loading dialog that its caller shows and hides. */
    public ProgressDialogImpl getLoadingDialog(Context context, String title, String message, boolean cancelable,
                                               boolean canceledOnTouchOutside) {
        ProgressDialogImpl dialog = new ProgressDialogImpl(context);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }

    /**
     * A download's progress (0–100) with a cancel button; the click listener hears the cancel and
     * dismisses the dialog by returning true.
     */
    public ProgressDialogImpl getProgressDialog(Context context, String cancel, boolean cancelable, boolean canceledOnTouchOutside,
                                                boolean indeterminate, final DialogBuilder.DialogClick click) {
        final ProgressDialogImpl dialog = new ProgressDialogImpl(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMax(100);
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        final DialogBuilder dialogBuilder = new DialogBuilder(dialog);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancel, (DialogInterface.OnClickListener) null);
        dialog.setOnShowListener(d -> dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setOnClickListener(v -> onClick(dialogBuilder, click, DialogBuilder.CLICK.TYPE_CANCEL)));
        return dialog;
    }

    /** The loading and progress dialogs above. */
    public static final class ProgressDialogImpl extends ProgressDialog implements IProgressDialog {
        ProgressDialogImpl(Context context) {
            super(context);
        }

        @Override
        public Dialog getDialog() {
            return this;
        }

        @Override
        public void setTitle(String title) {
            super.setTitle(title);
        }

        @Override
        public void setProgress(int progress, String text) {
            setProgress(progress);
            if (!TextUtils.isEmpty(text)) {
                setMessage(text);
            }
        }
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
