package com.calverex.smart.ipc.old.panelmore.model;

import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.old.panelmore.func.ICameraFunc;

import java.util.List;

/**
 * The talk mode's choice (one-way or two-way talk) as its presenter asks it.
 */
public interface ITalkModeModel extends IPanelMoreModel {
    List<IDisplayableItem> getListShowData();

    void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isChecked);

    void updateDuplex(int duplex);
}
