package com.calverex.smart.ipc.panelmore.model;

import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * The memory card screen's model: the card's rows, its status and capacity requests, format and
 * unmount.
 */
public interface IStorageCardModel extends IPanelMoreModel {

    void formatSDCard();

    String getDevId();

    List<IDisplayableItem> getListShowData();

    void isExistSDCard();

    boolean isSDCardRecordSwitch();

    void onDeviceDpUpdate(String id);

    void onOperateCheck(String funcId, boolean isChecked);

    void onOperateClick(String funcId);

    void onOperateSwitch(String funcId, boolean isOpen);

    void requestSDCardUMount();

    void requestSDFormatPercent();

    void requestSDStorage();
}
