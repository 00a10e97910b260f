/*
 * Shows a confirm/cancel dialog that asks the user to join a home, sends the answer through
 * FamilyInvitationModel, and reacts to the results. Callers build it with newBuilder(), must call
 * with(activity) before any other setter, and finish with show(), which checks the parameters
 * before displaying. Accept or refuse goes to processInvitation(homeId, isAgree) when no share
 * code is set, or to processInvitationByShareCode when one is. The model is built with a
 * SafeHandler whose callback is this dialog, so results land in handleMessage. That method hides
 * the loading indicator, notifies the listener, shows error toasts, and after a successful accept
 * opens the home screen and switches the current family.
 */
package com.calverex.smart.family.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.family.api.listener.InvitationResultListener;
import com.calverex.smart.family.main.model.IFamilyInvitationModel;
import com.calverex.smart.family.main.model.impl.FamilyInvitationModel;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.ActivityStackUtil;
import com.calverex.smart.utils.ProgressUtil;
import com.calverex.smart.utils.ToastUtil;

import java.lang.ref.WeakReference;

public final class InvitationDialog implements Handler.Callback {

    private static final String TAG = "InvitationDialog";

    private static final String IS_EXIST_ALREADY = "USER_IS_IN_FAMILY_GROUP";

    /**
     * Held weakly so this object does not keep the activity alive. dismissSelf sets it to null, so
     * every later read must null-check both the reference and get().
     */
    private WeakReference<Activity> context;
    private IFamilyInvitationModel model;
    private InvitationResultListener listener;
    private Dialog dialog;
    private long homeId;
    private String homeName;
    /**
     * Set only on the home-id path, once processInvitation has been sent. The dismiss listener
     * reads it to decide whether to report onDoNothing.
     */
    private boolean haveAction;
    /**
     * When non-empty, accept and refuse use the share-code path, and show() overwrites the
     * clipboard.
     */
    private String invitationCode;

    public static final class Builder {

        /**
         * Stays null until with() runs, so calling listener(), homeId() or any other setter first
         * throws NullPointerException.
         */
        private InvitationDialog invitationDialog;

        private Builder() {
        }

        public Builder with(@NonNull Activity activity) {
            invitationDialog = new InvitationDialog(activity);
            return this;
        }

        public Builder listener(InvitationResultListener listener) {
            invitationDialog.listener = listener;
            return this;
        }

        public Builder homeId(long homeId) {
            invitationDialog.homeId = homeId;
            return this;
        }

        public Builder homeName(String homeName) {
            invitationDialog.homeName = homeName;
            return this;
        }

        public Builder shareCode(String shareCode) {
            invitationDialog.invitationCode = shareCode;
            return this;
        }

        /**
         * Passes only when homeId is zero or more and the activity is still reachable and not
         * finishing. For example, homeId(-1) makes show() return null without showing anything.
         */
        private boolean checkParams() {
            return invitationDialog.homeId >= 0
                    && invitationDialog.context != null
                    && invitationDialog.context.get() != null
                    && !invitationDialog.context.get().isFinishing();
        }

        /**
         * Returns null when the checks fail, so callers must null-check the result.
         */
        public InvitationDialog show() {
            if (checkParams()) {
                invitationDialog.show();
                return invitationDialog;
            } else {
                return null;
            }
        }

    }

    public static Builder newBuilder() {
        return new Builder();
    }

    private InvitationDialog(Activity activity) {
        context = new WeakReference<>(activity);
        // Passing this as the handler callback routes the model's result messages into
        // handleMessage.
        model = new FamilyInvitationModel(activity, new SafeHandler(activity, this));
    }

    private void show() {
        L.i(TAG, "InvitationDialog show is called hom");
        // Calling show() again while the dialog is visible does nothing and does not create a
        // second dialog.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        String content = String.format(context.get().getString(R.string.invitation_confirm_detail), homeName);
        String title = context.get().getString(R.string.invitation_confirm);
        String leftBtnText = context.get().getString(R.string.invitation_refuse);
        String rightBtnText = context.get().getString(R.string.invitation_accept);
        // The right (confirm) button means accept and the left (cancel) button means refuse.
        dialog = FamilyDialogUtils.showConfirmAndCancelDialog(context.get(), title, content,
                rightBtnText, leftBtnText, new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        action(true);
                    }

                    @Override
                    public void onCancelClick() {
                        action(false);
                    }
                });
        if (dialog != null) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Reports onDoNothing on any dismissal where no home-id request was sent,
                    // including a dismissal after the share-code path.
                    if (!haveAction && listener != null) {
                        listener.onDoNothing();
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(invitationCode)) {
            clearClipboard();
        }
    }

    private void action(boolean isAgree) {
        // Without a share code, the request is made by home id with a loading indicator.
        // handleMessage hides that indicator when the result arrives.
        if (TextUtils.isEmpty(invitationCode)) {
            haveAction = true;
            ProgressUtil.showLoading(context.get(), "");
            model.processInvitation(homeId, isAgree);
        } else {
            joinFamilyByCode(isAgree);
        }
    }

    /**
     * 根据分享码加入家庭
     */
    private void joinFamilyByCode(boolean isAgree) {
        // Refusing a share-code invitation sends no request; it only closes the dialog.
        if (!isAgree) {
            dismissSelf();
        } else {
            model.processInvitationByShareCode(invitationCode);
        }
    }

    /**
     * Also drops the activity reference, so toasts in later handleMessage calls are skipped. A
     * second call does nothing because dialog is already null.
     */
    public void dismissSelf() {
        L.i(TAG, "dismissSelf is called --");
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
            context = null;
        }

    }

    private void goToNewFamily() {

        // Uses the foreground activity instead of context, which dismissSelf may already have
        // cleared.
        Activity activity = ActivityStackUtil.getForeActivity();
        if (activity != null) {
            UrlRouter.execute(activity, "thingsmart://home?tab=thing_device");

            AbsFamilyService absFamilyService = (AbsFamilyService) MicroServiceManager.getInstance()
                    .findServiceByInterface(AbsFamilyService.class.getName());

            // If no family service is registered, the routing still happens but the current family
            // is not switched.
            if (null != absFamilyService) {
                absFamilyService.shiftCurrentFamily(homeId, homeName);
            }
        }
    }

    public boolean isDialogShowing() {
        return !(dialog == null || !dialog.isShowing());
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Runs for every message, including codes that match no case, so the loading from action()
        // never stays on screen.
        ProgressUtil.hideLoading();
        // msg.obj must be a Result or null; any other type throws ClassCastException.
        Result result = (Result) msg.obj;
        switch (msg.what) {
            // Reports acceptance success to the listener, then moves to the new family.
            case 100: {
                if (listener != null) {
                    listener.onAcceptSuccess(homeId);
                }
                goToNewFamily();
                break;
            }
            // Reports acceptance failure and toasts result.obj, which must be a String.
            case -100: {
                if (listener != null) {
                    listener.onAcceptFailed(homeId);
                }
                if (result != null && context != null && context.get() != null) {
                    ToastUtil.showToast(context.get(), (String) result.obj);
                }
                break;
            }
            // Reports rejection success; no toast is shown.
            case -102: {
                if (listener != null) {
                    listener.onRejectSuccess(homeId);
                }
                break;
            }
            // Reports rejection failure and toasts result.obj as a String.
            case 102: {
                if (listener != null) {
                    listener.onRejectFailed(homeId);
                }
                if (result != null && context != null && context.get() != null) {
                    ToastUtil.showToast(context.get(), (String) result.obj);
                }
                break;
            }
            // Toasts the result's error text and notifies no listener.
            case -111: {
                if (result != null && context != null) {
                    ToastUtil.showToast(context.get(), result.getError());
                }
                break;
            }
            default:
                break;
        }
        // Returns false, so the handler's default handling also runs.
        return false;
    }


    /**
     * 释放剪切板的内容
     */
    private void clearClipboard() {
        // Uses the application context, so this works even when the activity is gone.
        ClipboardManager cm = (ClipboardManager) MicroContext.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (null != cm) {
            try {
                // Replaces the clip with a single-space plain-text entry; any exception from the
                // clipboard is ignored.
                cm.setPrimaryClip(ClipData.newPlainText(null, " "));
            } catch (Exception e) {
            }
        }
    }
}
