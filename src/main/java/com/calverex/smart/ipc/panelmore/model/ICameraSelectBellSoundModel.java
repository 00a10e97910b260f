package com.calverex.smart.ipc.panelmore.model;

import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.devicecontrol.mode.DoorBellRingSoundsMode;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/** What the presenter of the doorbell's ringtone choice asks of it. */
public interface ICameraSelectBellSoundModel extends IPanelMoreModel {
    List<IDisplayableItem> getListShowData();

    void choiceRingSongs(DoorBellRingSoundsMode mode, Handler handler);

    void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean flag);
}
