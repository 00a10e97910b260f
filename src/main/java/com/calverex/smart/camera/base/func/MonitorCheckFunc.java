package com.calverex.smart.camera.base.func;

import android.os.Handler;

import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.calverex.smart.camera.ui.old.R;

/**
 * The camera's motion detection settings.
 */
public class MonitorCheckFunc extends BasePanelFunc {
    private ControlFuncBean.STATUS status = ControlFuncBean.STATUS.UN_SELECT;


    @Override
    public ControlFuncBean getControlBean() {
        ControlFuncBean controlFuncBean = super.getControlBean();
        controlFuncBean.setContentDescription("thing_ipc_preview_motion");
        controlFuncBean.setStatus(status);
        return controlFuncBean;
    }

    @Override
    public void setStatus(ControlFuncBean.STATUS status) {
        this.status = status;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_panel_button_motion;
    }

    @Override
    public int getIconResId() {
        return R.drawable.camera_operation_motion_selector;
    }

    @Override
    public void onOperate(String funcID, Handler handler) {
        handler.sendEmptyMessage(91297);
    }
}
