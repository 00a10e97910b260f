package com.calverex.smart.ipc.old.panelmore.model;

import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * The memory card screen's model: the card's rows, its status and capacity requests and format.
 */
public interface IStorageCardModel extends IPanelMoreModel {

    void formatSDCard();

    List<IDisplayableItem> getListShowData();

    void isExistSDCard();

    void onOperateCheck(String funcId, boolean isChecked);

    void onOperateClick(String funcId);

    void onOperateSwitch(String funcId, boolean isOpen);

    void requestSDFormatPercent();

    void requestSDStorage();
}
