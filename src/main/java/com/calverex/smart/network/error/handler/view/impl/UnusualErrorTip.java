/*
 * Reports an error as a short toast of the tip bean's text instead of a dialog.
 */
package com.calverex.smart.network.error.handler.view.impl;

import android.content.Context;

import com.calverex.smart.network.error.handler.bean.ErrorTipBean;
import com.calverex.smart.network.error.handler.view.IErrorUI;
import com.calverex.smart.utils.ToastUtil;

public class UnusualErrorTip implements IErrorUI {

    @Override
    public void dismiss() {
        // not implement now.
    }

    @Override
    public boolean show(Context context, ErrorTipBean tipBean) {
        ToastUtil.shortToast(context, tipBean.getTip());
        // No Activity check is made and true is returned; no toast handle is kept for dismiss.
        return true;
    }
}
