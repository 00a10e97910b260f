package com.calverex.smart.camera.base.func;

import com.calverex.smart.camera.base.bean.ControlFuncBean;

/**
 * Base of the control board's functions: the function's id is its class name; its button takes
 * the function's name and icon.
 */
public abstract class BasePanelFunc implements IPanelFunc {

    @Override
    public String getID() {
        return getClass().getSimpleName();
    }

    @Override
    public ControlFuncBean getControlBean() {
        ControlFuncBean bean = new ControlFuncBean();
        bean.setId(getID());
        bean.setNameResId(getNameResId());
        bean.setIconResId(getIconResId());
        return bean;
    }

    @Override
    public void setStatus(ControlFuncBean.STATUS status) {
    }
}
