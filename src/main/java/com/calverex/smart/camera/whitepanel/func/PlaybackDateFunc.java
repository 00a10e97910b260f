/*
 * A playback panel button that returns the calendar label and icon resources and keeps its own
 * status, copying it onto the base bean whenever one is requested. On tap it posts the empty
 * message 91291 to the given handler without reading funcID.
 */
package com.calverex.smart.camera.whitepanel.func;

import android.os.Handler;

import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.calverex.smart.camera.base.func.BasePanelFunc;
import com.calverex.smart.camera.ui.old.R;

public class PlaybackDateFunc extends BasePanelFunc {
    /**
     * Changed only through setStatus; ThingControlBoardModel keeps this instance across calls, so
     * the value lasts until set again.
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
        return R.string.ipc_panel_button_calendar;
    }

    @Override
    public int getIconResId() {
        return R.drawable.camera_operation_calender_selector;
    }

    @Override
    public void onOperate(String funcID, Handler handler) {
        handler.sendEmptyMessage(91291);
    }

}
