package com.calverex.smart.ipc.panelmore.model;

import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * The indoor receiver's settings: its rows, what a tap or a switch on a row does, and pairing.
 */
public interface IIndoorReceiverSetModel extends IPanelMoreModel {
    List<IDisplayableItem> getListShowData();

    void onOperateClick(String id);

    void onOperateSwitch(String id, boolean value);

    void sendDingDongPair();
}
