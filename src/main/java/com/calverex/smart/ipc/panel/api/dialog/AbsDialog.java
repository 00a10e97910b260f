/*
 * Wraps an Android Dialog in a weak reference and implements IDialog by forwarding each call to
 * it. Every method first checks that the reference still holds a dialog, so once the dialog is
 * collected the calls do nothing and getDialog returns null. When the subclass opts in through
 * attachLifecycle and the builder asks for dismiss-on-pause, the constructor adds a headless
 * DialogLifecycleFragment to the hosting FragmentActivity. It then records on the builder whether
 * that attach succeeded.
 */
package com.calverex.smart.ipc.panel.api.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.calverex.smart.android.common.utils.L;

import java.lang.ref.WeakReference;

public abstract class AbsDialog implements IDialog {
    private String TAG = AbsDialog.class.getSimpleName();

    /**
     * Weak so this wrapper does not keep the dialog, and through it its Activity context,
     * reachable.
     */
    protected WeakReference<Dialog> dialog;

    public AbsDialog(@NonNull DialogBuilder builder, Dialog dialog) {
        if (dialog != null) {
            this.dialog = new WeakReference<>(dialog);
            // attachLifecycle runs inside this constructor, so a subclass implementation executes
            // before the subclass's own fields are initialized and must not depend on them.
            if (attachLifecycle() && builder.isDismissOnPause()) {
                if (builder.getContext() instanceof FragmentActivity) {
                    try {
                        attachLifecycleFragment((FragmentActivity) builder.getContext());
                        builder.setHasAttachLifecycle(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        builder.setHasAttachLifecycle(false);
                    }
                }
            }
        } else {
            L.e(TAG, "dialog is null");
        }
    }

    private void attachLifecycleFragment(FragmentActivity context) throws Exception {
        FragmentManager fm = context.getSupportFragmentManager();
        if (fm != null) {
            // The tag is built from the current time in milliseconds, so the lookup below normally
            // finds nothing and a new fragment is added.
            String tag = "Fragment" + System.currentTimeMillis();
            Fragment fragment = fm.findFragmentByTag(tag);
            if (fragment == null) {
                fragment = new DialogLifecycleFragment(this);
                fm.beginTransaction().add(fragment, tag).commit();
                // Runs the commit immediately, so the fragment is attached before the constructor
                // returns instead of on a later main-thread pass.
                fm.executePendingTransactions();
                L.e(TAG, " add DiaLLifecycleFragment:" + tag);
            }
        }
    }
    public abstract boolean attachLifecycle();

    @Override
    public void cancel() {
        if (dialog != null && dialog.get() != null) {
            dialog.get().cancel();
        }
    }

    /**
     * 检测当前dialog的Content类型是否Activity，如果是，则需要判断此Activity是否结束
     */
    @Override
    public void dismiss() {
        if (dialog != null && dialog.get() != null  && isShowing()) {
            // Assumes the dialog's context is a ContextWrapper; when its base is an Activity that
            // is finishing or destroyed, the dismiss is skipped.
            Context context = ((ContextWrapper) dialog.get().getContext()).getBaseContext();
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    dialog.get().dismiss();
                }
                return;
            }
            dialog.get().dismiss();
        }
    }

    @Override
    public Dialog getDialog() {
        return dialog != null ? dialog.get() : null;
    }

    @Override
    public boolean isShowing() {
        if (dialog != null && dialog.get() != null) {
            return dialog.get().isShowing();
        }
        return false;
    }

    @Override
    public void setCancelable(boolean flag) {
        if (dialog != null && dialog.get() != null) {
            dialog.get().setCancelable(flag);
        }
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        if (dialog != null && dialog.get() != null) {
            dialog.get().setCanceledOnTouchOutside(cancel);
        }
    }

    @Override
    public void setOnDismissListener(final DialogInterface.OnDismissListener listener) {
        if (dialog != null && dialog.get() != null) {
            // The caller's listener is wrapped so that a null listener is allowed; dismissal then
            // triggers nothing extra.
            dialog.get().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (listener != null) {
                        listener.onDismiss(dialog);
                    }

                }
            });
        }
    }

    @Override
    public void setTitle(String title) {
        if (dialog != null && dialog.get() != null) {
            dialog.get().setTitle(title);
        }
    }

    @Override
    public void show() {
        // The isShowing check makes repeated show calls harmless.
        if (dialog != null && dialog.get() != null && !isShowing()) {
            dialog.get().show();
        }
    }
}
