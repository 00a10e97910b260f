/*
 * A panel button that returns the light label and lamp icon resources, keeps its own selection
 * status and copies it onto the bean from the base class on each request. On tap it only posts the
 * empty message 91298 to the caller's handler and does not use funcID.
 */
package com.calverex.smart.camera.whitepanel.func;

import android.os.Handler;

import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.calverex.smart.camera.base.func.BasePanelFunc;
import com.calverex.smart.camera.ui.old.R;

public class BlubFunc extends BasePanelFunc {

    /**
     * Held here rather than in the base bean, so getControlBean must copy it onto every bean it
     * returns.
     */
    private ControlFuncBean.STATUS status = ControlFuncBean.STATUS.UN_SELECT;

    @Override
    public ControlFuncBean getControlBean() {
        ControlFuncBean controlFuncBean = super.getControlBean();
        controlFuncBean.setStatus(status);
        return controlFuncBean;
    }

    @Override
    public void setStatus(ControlFuncBean.STATUS status) {
        this.status = status;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_panel_button_light;
    }

    @Override
    public int getIconResId() {
        return R.drawable.camera_operation_lamp_selector;
    }

    @Override
    public void onOperate(String funcID, Handler handler) {
        handler.sendEmptyMessage(91298);
    }

}
