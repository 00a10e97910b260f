package com.calverex.smart.network.error.handler.view;

import android.content.Context;

import com.calverex.smart.network.error.handler.bean.ErrorTipBean;

/**
 * One way of showing an error tip (dialog, toast).
 */
public interface IErrorUI {
    /** @return true when the tip was shown. */
    boolean show(Context context, ErrorTipBean tipBean);

    void dismiss();
}
