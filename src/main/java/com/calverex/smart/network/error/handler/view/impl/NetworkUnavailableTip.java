/*
 * Offers the network guide when the network is unavailable: a confirm-and-cancel dialog filled
 * from the tip bean's title, message and button labels, whose confirm button opens
 * NetworkUnavailableGuideActivity.
 */
package com.calverex.smart.network.error.handler.view.impl;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.calverex.smart.network.error.handler.activity.NetworkUnavailableGuideActivity;
import com.calverex.smart.network.error.handler.bean.ErrorTipBean;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

public class NetworkUnavailableTip extends BaseDialogErrorUI {

    @Override
    public Dialog generateDialog(final Context context, ErrorTipBean errorTipBean) {
        return FamilyDialogUtils.showConfirmAndCancelDialog(
                context, errorTipBean.getTitle(), errorTipBean.getTip(), errorTipBean.getConfirmContent(),
                errorTipBean.getCancelContent(), false, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        // Called through BaseDialogErrorUI.show, the context is already a running
                        // Activity, so no new-task flag is needed to start the guide.
                        Intent intent = new Intent(context, NetworkUnavailableGuideActivity.class);
                        context.startActivity(intent);
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        // Cancel opens nothing and simply returns true, like confirm.
                        return true;
                    }
                }
        );
    }
}
