package com.calverex.smart.ipc.panelmore.model;

import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.devicecontrol.mode.NightVisionMode;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * What the presenter of the night vision mode's screen asks of it.
 */
public interface ICameraNightVisionModeModel extends IPanelMoreModel {
    void chooseNightMode(NightVisionMode mode, Handler handler);

    List<IDisplayableItem> getListShowData();

    void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean flag);
}
