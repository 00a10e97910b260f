package com.calverex.smart.ipc.old.panelmore.func;

import com.calverex.smart.camera.ui.old.R;

/**
 * Device information row: a tap sends the message that opens the camera's information.
 */
public class FuncDeviceInfo extends DevFunc {

    public FuncDeviceInfo(int nMsgClick) {
        super(nMsgClick);
    }

    @Override
    public int getNameResId() {
        return R.string.thing_equipment_information;
    }
}
