package com.calverex.smart.camera.base.func;

import android.os.Handler;

import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.calverex.smart.camera.ui.old.R;

/**
 * Record the video to the phone (starts or stops the recording).
 */
public class RecordFunc extends BasePanelFunc {
    private ControlFuncBean.STATUS status = ControlFuncBean.STATUS.UN_SELECT;
    private final String devId;

    public RecordFunc(String devId) {
        this.devId = devId;
    }

    @Override
    public ControlFuncBean getControlBean() {
        ControlFuncBean controlFuncBean = super.getControlBean();
        controlFuncBean.setContentDescription("thing_ipc_preview_record");
        controlFuncBean.setStatus(status);
        return controlFuncBean;
    }

    @Override
    public void setStatus(ControlFuncBean.STATUS status) {
        this.status = status;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_panel_button_record;
    }

    @Override
    public int getIconResId() {
        return R.drawable.camera_operation_record_selector;
    }

    @Override
    public void onOperate(String funcID, Handler handler) {
        handler.sendEmptyMessage(91294);
    }
}
