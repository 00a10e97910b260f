package com.calverex.smart.ipc.old.panelmore.model;

import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * The battery screen's model: its rows and the low-battery alert level, kept until it is put.
 */
public interface ICameraElectricModel extends IPanelMoreModel {
    List<IDisplayableItem> getListShowData();

    int getLowPowerLevelValue();

    int getMaxElectricTip();

    int getMinElectricTip();

    void putElectricLowPowerLevelValue();

    void setLowPowerLevelValue(int levelValue);
}
