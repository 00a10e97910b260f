package com.calverex.smart.uispecs.component.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.uispecs.R;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

import java.util.List;

/**
 * The UI kit's dialogs: confirm/cancel, tip, input and choice lists, in the middle of the screen
 * or at its bottom. Texts left empty are not shown (a missing button text takes the default
 * "Confirm"/"Cancel"). Each method returns the dialog it shows, or null when the context cannot
 * show one.
 */
public class FamilyDialogUtils {

    public interface ConfirmListener {
        void onConfirmClick();
    }

    public interface ConfirmAndCancelListener extends ConfirmListener {
        default void onCancelClick() {
        }
    }

    /**
     * onConfirm gets the text typed; returning true closes the dialog.
     */
    public interface SaveListener {
        boolean onConfirm(String text);

        default void onCancel() {
        }
    }

    public interface InputDialogListener {
        boolean onConfirm(String text);

        default void onCancel() {
        }
    }

    public interface SingleChooseListener {
        void onChoose(int position);

        default void onCancelClick() {
        }
    }

    public interface SingleChooseConfirmAndCancelListener extends BooleanConfirmAndCancelListener {
        void onChoose(Object o);
    }

    private FamilyDialogUtils() {
    }

    // ---------------------------------------------------------------- confirm / cancel

    public static Dialog showConfirmAndCancelDialog(Context context, String title, String message) {
        return showConfirmAndCancelDialog(context, title, message, (ConfirmListener) null);
    }

    public static Dialog showConfirmAndCancelDialog(Context context, String title, String message,
                                                    ConfirmListener listener) {
        return showConfirmAndCancelDialog(context, title, message, null, null, toBoolean(listener));
    }

    public static Dialog showConfirmAndCancelDialog(Context context, String title, String message,
                                                    String confirmText, String cancelText,
                                                    ConfirmAndCancelListener listener) {
        return showConfirmAndCancelDialog(context, title, message, confirmText, cancelText, toBoolean(listener));
    }

    public static Dialog showConfirmAndCancelDialog(Context context, String title, String message,
                                                    String confirmText, String cancelText,
                                                    BooleanConfirmAndCancelListener listener) {
        return showConfirmAndCancelDialog(context, title, message, confirmText, cancelText, true, listener);
    }

    public static Dialog showConfirmAndCancelDialog(Context context, String title, String message,
                                                    String confirmText, String cancelText, boolean cancelable,
                                                    BooleanConfirmAndCancelListener listener) {
        return showConfirmAndCancelDialog(context, title, message, confirmText, cancelText, cancelable,
                false, listener);
    }

    /**
     * cancelable: the back key closes it; canceledOnTouchOutside: a tap outside closes it.
     */
    public static Dialog showConfirmAndCancelDialog(Context context, String title, String message,
                                                    String confirmText, String cancelText, boolean cancelable,
                                                    boolean canceledOnTouchOutside,
                                                    BooleanConfirmAndCancelListener listener) {
        return show(context, title, message, null, confirmText, defaultText(context, cancelText, R.string.uispecs_dialog_cancel),
                cancelable, canceledOnTouchOutside, listener, false);
    }

    /**
     * As showConfirmAndCancelDialog, with no cancel button when cancelText is null.
     */
    public static Dialog showConfirmAndCancelDialogWithCancleAble(Context context, String title, String message,
                                                                  String confirmText, String cancelText,
                                                                  boolean cancelable, boolean canceledOnTouchOutside,
                                                                  BooleanConfirmAndCancelListener listener) {
        return show(context, title, message, null, confirmText, cancelText, cancelable, canceledOnTouchOutside,
                listener, false);
    }

    public static Dialog showDefaultConfirmAndCancelDialog(Activity activity, String title, String message,
                                                           ConfirmAndCancelListener listener) {
        return showConfirmAndCancelDialog(activity, title, message, listener);
    }

    public static Dialog showDefaultConfirmAndCancelDialog(Activity activity, int titleRes, int messageRes,
                                                           ConfirmAndCancelListener listener) {
        return showConfirmAndCancelDialog(activity, activity.getString(titleRes), activity.getString(messageRes),
                listener);
    }

    /**
     * A confirm/cancel dialog whose confirm button is drawn in the warning colour.
     */
    public static Dialog showDeleteConfirmDialog(Context context, String title, String message,
                                                 ConfirmAndCancelListener listener) {
        Dialog dialog = showConfirmAndCancelDialog(context, title, message, listener);
        if (dialog != null) {
            ((TextView) dialog.findViewById(R.id.uispecs_dialog_confirm))
                    .setTextColor(com.calverex.smart.theme.ThingTheme.INSTANCE.getM2());
        }
        return dialog;
    }

    // ---------------------------------------------------------------- confirm only

    public static Dialog showConfirmDialog(Context context, String title, String message, String confirmText,
                                           ConfirmListener listener) {
        return show(context, title, message, null, confirmText, null, true, false, toBoolean(listener), false);
    }

    public static Dialog showDefaultConfirmDialog(Activity activity, String title, String message,
                                                  ConfirmListener listener) {
        return showConfirmDialog(activity, title, message, null, listener);
    }

    public static Dialog simpleTipDialog(Context context, String message, ConfirmListener listener) {
        return showConfirmDialog(context, null, message, null, listener);
    }

    // ---------------------------------------------------------------- input

    public static Dialog showInputDialog(Context context, String title, String message, String hint,
                                         String text, SaveListener listener) {
        return showInputDialog(context, title, message, hint, text, null, null, listener);
    }

    public static Dialog showInputDialog(Context context, String title, String message, String hint,
                                         String text, String confirmText, String cancelText,
                                         SaveListener listener) {
        return input(context, title, message, hint, text, confirmText, cancelText, listener, false);
    }

    /**
     * As showInputDialog, with the confirm button off while the text is blank.
     */
    public static Dialog showInputNotEmptyDialog(Context context, String title, String message, String hint,
                                                 String text, String confirmText, String cancelText,
                                                 SaveListener listener) {
        return input(context, title, message, hint, text, confirmText, cancelText, listener, true);
    }

    public static Dialog simpleInputDialog(Context context, String title, String message, String text,
                                           String cancelText, String confirmText,
                                           final InputDialogListener listener) {
        return input(context, title, message, null, text, confirmText, cancelText, listener == null ? null
                : new SaveListener() {
            @Override
            public boolean onConfirm(String typed) {
                return listener.onConfirm(typed);
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        }, false);
    }

    private static Dialog input(Context context, String title, String message, String hint, String text,
                                String confirmText, String cancelText, final SaveListener listener,
                                boolean notEmpty) {
        final EditText editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setHint(hint);
        if (text != null) {
            editText.setText(text);
            editText.setSelection(text.length());
        }
        final Dialog dialog = show(context, title, message, editText, confirmText,
                defaultText(context, cancelText, R.string.uispecs_dialog_cancel), true, false,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        return listener == null || listener.onConfirm(editText.getText().toString());
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                        return true;
                    }
                }, false);
        if (dialog != null && notEmpty) {
            final View confirm = dialog.findViewById(R.id.uispecs_dialog_confirm);
            confirm.setEnabled(!TextUtils.isEmpty(editText.getText().toString().trim()));
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    confirm.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
                }
            });
        }
        return dialog;
    }

    // ---------------------------------------------------------------- choice lists

    public static Dialog showBottomChooseDialog(Context context, String[] items, SingleChooseListener listener) {
        return choose(context, null, null, items, null, listener, true);
    }

    public static Dialog showBottomChooseDialog(Context context, List<String> items, SingleChooseListener listener) {
        return showBottomChooseDialog(context, items.toArray(new String[0]), listener);
    }

    public static Dialog showBottomChooseDialog(Context context, String title, String message, String[] items,
                                                String cancelText, SingleChooseListener listener) {
        return choose(context, title, message, items, cancelText, listener, true);
    }

    public static Dialog showBottomChooseDialog(Context context, String title, String message, List<String> items,
                                                String cancelText, SingleChooseListener listener) {
        return showBottomChooseDialog(context, title, message, items.toArray(new String[0]), cancelText, listener);
    }

    public static Dialog centerChooseDialog(Context context, String title, String message, String[] items,
                                            String cancelText, SingleChooseListener listener) {
        return choose(context, title, message, items, cancelText, listener, false);
    }

    public static Dialog centerChooseDialog(Context context, String title, String message, List<String> items,
                                            String cancelText, SingleChooseListener listener) {
        return centerChooseDialog(context, title, message, items.toArray(new String[0]), cancelText, listener);
    }

    /**
     * A choice list in the middle of the screen; cancelable: whether it has a cancel button.
     */
    public static Dialog showChooseDialog(Context context, String title, String message, String[] items,
                                          boolean cancelable, SingleChooseListener listener) {
        return choose(context, title, message, items,
                cancelable ? context.getString(R.string.uispecs_dialog_cancel) : null, listener, false);
    }

    public static Dialog showBottomCustomDialog(Context context, String title, String message, View customView) {
        return show(context, title, message, customView, null, null, true, true, null, true);
    }

    public static Dialog showBottomCustomDialog(Context context, String title, String message, View customView,
                                                ConfirmListener listener) {
        return show(context, title, message, customView, null, null, true, true, toBoolean(listener), true);
    }

    private static Dialog choose(Context context, String title, String message, String[] items, String cancelText,
                                 final SingleChooseListener listener, boolean bottom) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        final Dialog[] holder = new Dialog[1];
        int padding = Utils.convertDpToPixel(context, 14);
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                final int position = i;
                TextView item = new TextView(context);
                item.setText(items[i]);
                item.setGravity(Gravity.CENTER);
                item.setPadding(padding, padding, padding, padding);
                item.setTextColor(com.calverex.smart.theme.ThingTheme.INSTANCE.B4().getN1());
                item.setOnClickListener(v -> {
                    if (holder[0] != null) {
                        holder[0].dismiss();
                    }
                    if (listener != null) {
                        listener.onChoose(position);
                    }
                });
                list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        holder[0] = show(context, title, message, list, null, cancelText, true, true,
                cancelText == null ? null : new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        if (listener != null) {
                            listener.onCancelClick();
                        }
                        return true;
                    }
                }, bottom);
        if (holder[0] != null && cancelText == null) {
            holder[0].findViewById(R.id.uispecs_dialog_buttons).setVisibility(View.GONE);
        }
        return holder[0];
    }

    // ---------------------------------------------------------------- the dialog

    private static BooleanConfirmAndCancelListener toBoolean(final ConfirmListener listener) {
        if (listener == null) {
            return null;
        }
        return new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object o) {
                listener.onConfirmClick();
                return true;
            }

            @Override
            public boolean onCancel(Object o) {
                if (listener instanceof ConfirmAndCancelListener) {
                    ((ConfirmAndCancelListener) listener).onCancelClick();
                }
                return true;
            }
        };
    }

    private static String defaultText(Context context, String text, int defaultRes) {
        return TextUtils.isEmpty(text) ? context.getString(defaultRes) : text;
    }

    private static Dialog show(Context context, String title, String message, View content, String confirmText,
                               String cancelText, boolean cancelable, boolean canceledOnTouchOutside,
                               final BooleanConfirmAndCancelListener listener, boolean bottom) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return null;
        }
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.uispecs_family_dialog, null);
        TextView titleView = view.findViewById(R.id.uispecs_dialog_title);
        TextView messageView = view.findViewById(R.id.uispecs_dialog_message);
        setText(titleView, title);
        setText(messageView, message);
        if (content != null) {
            FrameLayout holder = view.findViewById(R.id.uispecs_dialog_content);
            holder.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            holder.setVisibility(View.VISIBLE);
        }
        TextView confirm = view.findViewById(R.id.uispecs_dialog_confirm);
        TextView cancel = view.findViewById(R.id.uispecs_dialog_cancel);
        confirm.setText(defaultText(context, confirmText, R.string.uispecs_dialog_confirm));
        confirm.setTextColor(com.calverex.smart.theme.ThingTheme.INSTANCE.getM1());
        if (TextUtils.isEmpty(cancelText)) {
            cancel.setVisibility(View.GONE);
        } else {
            cancel.setText(cancelText);
        }
        confirm.setOnClickListener(v -> {
            if (listener == null || listener.onConfirm(dialog)) {
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(v -> {
            if (listener == null || listener.onCancel(dialog)) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (bottom) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        try {
            dialog.show();
        } catch (RuntimeException e) {
            return null;
        }
        return dialog;
    }

    private static void setText(TextView view, String text) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
        }
    }
}
