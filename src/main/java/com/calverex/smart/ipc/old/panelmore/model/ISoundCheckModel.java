package com.calverex.smart.ipc.old.panelmore.model;

import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.old.panelmore.func.ICameraFunc;

import java.util.List;

/**
 * Sound detection: its switch and its sensitivity.
 */
public interface ISoundCheckModel extends IPanelMoreModel {
    List<IDisplayableItem> getListShowData();

    void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isOpen);
}
