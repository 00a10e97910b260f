package com.calverex.smart.ipc.old.panelmore.model;

import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.old.panelmore.func.ICameraFunc;

import java.util.List;

/**
 * The rows of the camera's settings screen and the settings it changes in place (PIR, motion
 * tracking).
 */
public interface ICameraSettingModel extends IPanelMoreModel {
    List<IDisplayableItem> getListShowData();

    ICameraFunc getCameraFuncById(String id);

    int getPIRValue();

    void publishPIR(int value);

    void enableMotionTracking(boolean open);
}
