package com.calverex.smart.camera.base.func;

import android.os.Handler;

import com.calverex.smart.camera.base.bean.ControlFuncBean;

/**
 * A function of a camera panel's control board: its button, and what a tap on it asks the panel.
 */
public interface IPanelFunc {
    String getID();

    int getNameResId();

    int getIconResId();

    ControlFuncBean getControlBean();

    void setStatus(ControlFuncBean.STATUS status);

    void onOperate(String funcID, Handler handler);
}
