package com.calverex.smart.network.error.handler.view.impl;

import android.app.Dialog;
import android.content.Context;

import com.calverex.smart.network.error.handler.bean.ErrorTipBean;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

/**
 * Confirm-only dialog for a failed cloud request; confirm only closes the dialog.
 */
public class CloudErrorTip extends BaseDialogErrorUI {
    @Override
    public Dialog generateDialog(final Context context, ErrorTipBean tipBean) {
        return FamilyDialogUtils.showConfirmDialog(context, tipBean.getTitle(), tipBean.getTip(),
                tipBean.getConfirmContent(), null);
    }
}
