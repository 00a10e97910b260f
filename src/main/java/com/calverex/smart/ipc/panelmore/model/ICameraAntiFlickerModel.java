/*
 * Declares the anti-flicker settings contract: handler message codes, integer mode values, two
 * ways to choose a mode (by enum or by string, each reporting to a given handler), and the list of
 * items to display.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.devicecontrol.mode.AntiFlickerMode;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraAntiFlickerModel extends IPanelMoreModel {
    int MSG_ANTI_FLICKER_MODE =1000;
    int MSG_ANTI_FLICKER_UPDATE =1001;
    /**
     * The mode values run from 0 (close) through 4; 1 and 2 are the 50 Hz and 60 Hz settings.
     */
    int SET_ANTI_FLICKER_CLOSE = 0;
    int SET_ANTI_FLICKER_HZ50 = 1;
    int SET_ANTI_FLICKER_HZ60 = 2;
    int SET_ANTI_FLICKER_NEW_VALUE_1 = 3;
    int SET_ANTI_FLICKER_NEW_VALUE_2 = 4;

    void chooseAntiFlickerMode(AntiFlickerMode antiFlickerMode, Handler handler);

    void chooseAntiFlickerMode(String mode, Handler handler);

    List<IDisplayableItem> getListShowData();

    void onOperate(String value, ICameraFunc.OPERATE_TYPE type, boolean isOn);
}
