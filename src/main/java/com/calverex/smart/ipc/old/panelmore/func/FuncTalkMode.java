package com.calverex.smart.ipc.old.panelmore.func;

import com.calverex.smart.camera.ui.old.R;

/**
 * Talk mode row: a tap sends the message that opens the talk mode choice.
 */
public class FuncTalkMode extends DevFunc {
    private final String mDevId;

    public FuncTalkMode(int nMsgClick, String devId) {
        super(nMsgClick);
        mDevId = devId;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_talkmode;
    }
}
