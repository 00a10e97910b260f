/*
 * One process-wide builder whose setters fill a single shared ThingToastDataBean and return the
 * same instance for chaining. show builds a ThingLoadingDialog for an Activity from that bean and,
 * when the dialog is dismissed, clears the tip, theme and timeout, while dimBehind carries over to
 * later shows. dismiss closes the current dialog through its onDismiss.
 */
package com.calverex.smart.widget.loading;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.calverex.smart.widget.bean.ThingToastDataBean;
import com.calverex.smart.widget.loading.api.IThingLoadingToastController;

public  class ThingLoadingToastController implements IThingLoadingToastController {
    private ThingToastDataBean dataBean = new ThingToastDataBean();
    private ThingLoadingDialog dialog;
    /**
     * Holder class: the instance is created when Inner is first loaded, which the JVM does once
     * and thread-safely.
     */
    public static class Inner {
        private static final ThingLoadingToastController mInstance = new ThingLoadingToastController();

        private Inner() {
        }
    }
    private ThingLoadingToastController() {
    }
    public static IThingLoadingToastController newBuilder() {
        // Every call returns the same instance, so settings made by one caller apply to the next
        // show anywhere.
        return Inner.mInstance;
    }
    @Override
    public IThingLoadingToastController setThemeId(String temidId) {
        dataBean.thingThemeID = temidId;
        return this;
    }

    @Override
    public IThingLoadingToastController setTips(String tips) {
        dataBean.tips = tips;
        return this;
    }

    @Override
    public IThingLoadingToastController setDimBehind(boolean dimBehind) {
        dataBean.dimBehind = dimBehind;
        return this;
    }

    @Override
    public IThingLoadingToastController setDismissTime(int dismissTime) {
        // Values from 1 to 99 are later read as seconds by ThingLoadingDialog.setData; larger
        // values as milliseconds.
        dataBean.dismissTime = dismissTime;
        return this;
    }



    @Override
    public void show(Context context) {
        // Nothing is shown for a non-Activity context or a finishing Activity, and only one dialog
        // is shown at a time; settings made meanwhile stay in the bean.
        if (!(context instanceof Activity)) return;
        Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new ThingLoadingDialog(context);
        dialog.setData(dataBean);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface iDialog) {
                if (dataBean != null) {
                    // Resets the shared bean so the next show starts without the previous tip,
                    // theme or timeout.
                    dataBean.dismissTime = 0;
                    dataBean.tips = null;
                    dataBean.thingThemeID = null;
                }
                // The reference is cleared only if it still points to this dialog, so a late
                // dismissal of an older dialog does not drop a newer one.
                if (dialog == iDialog) {
                    dialog = null;
                }
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void dismiss() {
        if (dialog != null) {
            try {
                // Exceptions from closing are swallowed, and the reference is cleared either way.
                dialog.onDismiss();
            } catch (Exception e) {}
            dialog = null;
        }
    }
}
