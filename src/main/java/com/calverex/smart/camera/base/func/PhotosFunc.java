package com.calverex.smart.camera.base.func;

import android.os.Handler;

import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.calverex.smart.camera.ui.old.R;

/**
 * The phone's album of this camera.
 */
public class PhotosFunc extends BasePanelFunc {
    private ControlFuncBean.STATUS status = ControlFuncBean.STATUS.UN_SELECT;


    @Override
    public ControlFuncBean getControlBean() {
        ControlFuncBean controlFuncBean = super.getControlBean();
        controlFuncBean.setContentDescription("thing_ipc_preview_album");
        controlFuncBean.setStatus(status);
        return controlFuncBean;
    }

    @Override
    public void setStatus(ControlFuncBean.STATUS status) {
        this.status = status;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_panel_button_photos;
    }

    @Override
    public int getIconResId() {
        return R.drawable.camera_operation_photos_selector;
    }

    @Override
    public void onOperate(String funcID, Handler handler) {
        handler.sendEmptyMessage(91300);
    }
}
