package com.calverex.smart.ipc.old.panelmore.model;

import com.calverex.smart.camera.devicecontrol.mode.NightStatusMode;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.old.panelmore.func.ICameraFunc;

import java.util.List;

/**
 * The camera's basic features (sleep, status light, flip, watermark, night vision, ...).
 */
public interface ICameraFuncModel extends IPanelMoreModel {
    void chooseNightMode(NightStatusMode type);

    ICameraFunc getCameraFuncById(String id);

    List<IDisplayableItem> getListShowData();

    void onEventMainThread(CameraNotifyModel cameraNotifyModel);
}
