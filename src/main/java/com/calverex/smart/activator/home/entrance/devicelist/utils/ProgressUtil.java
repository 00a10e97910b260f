/*
 * Keeps one loading dialog for the whole process in a static field and shows, relabels or
 * dismisses it from any screen. That field can hold one of two dialog kinds. The message-only
 * overloads use a custom-styled Dialog built by getSimpleProgressDialog. The overloads that take a
 * title use a platform ProgressDialog. Each show path first clears a dialog of the other kind, and
 * hideLoading or a cancel of the custom dialog resets the field to null, so the next call builds a
 * new one.
 */
package com.calverex.smart.activator.home.entrance.devicelist.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.calverex.smart.activator.ui.kit.utils.ActivatorLargeScreenWrapper;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.base.R;

public class ProgressUtil {

    /**
     * The one shared dialog, or null when none is held. The showLoading overloads set it, and
     * hideLoading and the custom dialog's cancel listeners clear it.
     */
    private static Dialog progressDialog;

    public static Dialog getSimpleProgressDialog(Context context, String msg) {
        return getSimpleProgressDialog(context, msg, null);
    }

    public static void showLoading(Context context) {
        showLoading(context, "");
    }

    /**
     * Returns a new, unshared Dialog each call and does not touch progressDialog, so the caller
     * must show and dismiss it itself.
     */
    public static Dialog getSimpleProgressDialog(Context context, String msg,
                                                 DialogInterface.OnCancelListener cancelListener) {
        Dialog dialog = new Dialog(context, R.style.Thing_Progress_Dialog);
        dialog.setContentView(R.layout.thing_progress_dialog_h);
        TextView tipTextView = dialog.findViewById(R.id.progress_dialog_message);// 提示文字

        tipTextView.setText(msg);// 设置加载信息

        dialog.getWindow().setGravity(Gravity.CENTER);

        // The back key cancels the dialog, which fires cancelListener, but a tap outside the
        // dialog does not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        if (cancelListener != null) {
            dialog.setOnCancelListener(cancelListener);
        }

        return dialog;
    }

    /**
     * 显示一个进度框
     */
    public static void showLoading(Context context, String msg) {
        // A ProgressDialog left by a titled overload lacks the custom layout whose message view is
        // looked up below, so it is dismissed first.
        if (progressDialog instanceof ProgressDialog) {
            hideLoading();
        }
        // An existing custom dialog is reused and only its text is swapped. Its cancel listener is
        // kept as it was, which may be the wrapper set by the three-argument overload.
        if (progressDialog == null) {
            progressDialog = getSimpleProgressDialog(context, "", new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    // Dropping the reference on cancel makes the next showLoading build a new
                    // dialog.
                    progressDialog = null;
                }
            });
        }
        TextView tipTextView = progressDialog.findViewById(R.id.progress_dialog_message);// 提示文字
        tipTextView.setText(msg);// 设置加载信息
        // Repeated calls while the dialog is visible only update the text.
        if (!isShowLoading()) {
            progressDialog.show();
        }
    }

    /**
     * 显示一个进度框.
     */
    public static void showLoading(Context context, String msg,
                                   DialogInterface.OnCancelListener cancelListener) {
        if (progressDialog instanceof ProgressDialog) {
            hideLoading();
        }
        if (progressDialog == null) {
            progressDialog = getSimpleProgressDialog(context, "", new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    progressDialog = null;
                }
            });
        }

        final DialogInterface.OnCancelListener callerListener = cancelListener;
        // The listener is replaced on every call, even for a reused dialog, so only the latest
        // caller is notified. The wrapper still nulls the field first.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                progressDialog = null;
                if (callerListener != null) {
                    callerListener.onCancel(dialog);
                }
            }
        });
        TextView tipTextView = progressDialog.findViewById(R.id.progress_dialog_message);// 提示文字
        tipTextView.setText(msg);// 设置加载信息
        if (!isShowLoading()) {
            progressDialog.show();
        }
    }

    public static void showLoading(Context context, CharSequence title,
                                   CharSequence message) {
        showLoading(context, title, message, false);
    }

    public static void showLoading(Context context, CharSequence title,
                                   int resid) {
        showLoading(context, title, resid, false);
    }

    /**
     * 显示一个进度框.
     */
    public static void showLoading(Context context, CharSequence title,
                                   CharSequence message, boolean cancelable) {
        showLoading(context, title, message, cancelable, false, null);
    }

    /**
     * 显示一个进度框
     */
    public static void showLoading(Context context, CharSequence title,
                                   int resid, boolean cancelable) {
        showLoading(context, title, resid, cancelable, false, null);
    }

    public static void showLoading(Context context, CharSequence title,
                                   CharSequence message, boolean cancelable,
                                   DialogInterface.OnCancelListener cancelListener) {
        showLoading(context, title, message, cancelable, false,
                cancelListener);
    }

    public static void showLoading(Context context, CharSequence title,
                                   int resid, boolean cancelable,
                                   DialogInterface.OnCancelListener cancelListener) {
        showLoading(context, title, resid, cancelable, false, cancelListener);
    }

    /**
     * 显示一个进度框
     */
    public static void showLoading(Context context, CharSequence title,
                                   int resid, boolean cancelable,
                                   boolean canceledOnTouchOutside,
                                   DialogInterface.OnCancelListener cancelListener) {
        // Returning before the resource lookup means a null context does nothing instead of
        // throwing.
        if(context == null) {
            return;
        }
        showLoading(context, title, context.getResources().getString(resid),
                cancelable, canceledOnTouchOutside, cancelListener);
    }

    public static void showLoading(Context context, CharSequence title,
                                   CharSequence message, boolean cancelable,
                                   boolean canceledOnTouchOutside,
                                   DialogInterface.OnCancelListener cancelListener) {
        if(context == null) {
            return;
        }
        // A held dialog of either kind is dismissed. ProgressDialog.show always makes a new
        // dialog, so this path never reuses one.
        if (progressDialog != null) {
            ProgressUtil.hideLoading();
        }
        // Passes false for indeterminate. The cancelListener is not wrapped, so cancelling this
        // dialog leaves progressDialog set until hideLoading or the next show.
        progressDialog = ProgressDialog.show(context, title, message, false,
                cancelable, cancelListener);
        progressDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    public static void showLoading(Context context, int msg) {
        // Resolves the string resource and takes the custom-dialog path.
        showLoading(context, context.getString(msg));
    }



    /**
     * 隐藏进度框.
     */
    public static void hideLoading() {
        // A failure in dismiss is only printed.
        if (null != progressDialog && null != progressDialog.getContext()) {
            progressDialog.hide();
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Cleared in every case, so the next show always starts from no dialog.
        progressDialog = null;
    }

    /**
     * 是否正在显示进度框
     */
    public static boolean isShowLoading() {
        // Returns false both when no dialog is held and when a held dialog is no longer on screen,
        // such as a cancelled ProgressDialog still referenced.
        if (progressDialog == null) {
            return false;
        }
        return progressDialog.isShowing();
    }


    /**
     * 设置背景透明度
     */
    public static void setAlpha(float dimAmount, float alpha) {
        // Skipped entirely when showAsNormalPad reports true for the application context.
        if (!ActivatorLargeScreenWrapper.showAsNormalPad(MicroContext.getApplication())) {
            try {
                // dimAmount sets how dark the area behind the dialog gets, from 0 to 1, and alpha
                // sets the window's own opacity. FLAG_DIM_BEHIND makes the dim apply. Any
                // exception, including one from a null progressDialog, is swallowed.
                WindowManager.LayoutParams params = progressDialog.getWindow().getAttributes();
                params.dimAmount = dimAmount;
                params.alpha = alpha;
                progressDialog.getWindow().setAttributes(params);
                progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } catch (Exception e) {
                // Do nothing
            }
        }
    }
}
