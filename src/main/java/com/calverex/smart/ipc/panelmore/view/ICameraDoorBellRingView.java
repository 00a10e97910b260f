package com.calverex.smart.ipc.panelmore.view;

import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * The doorbell ring pairing screen: the pairing button while no ring is paired, and its close
 * once one is.
 */
public interface ICameraDoorBellRingView {
    void exit();

    void showNoMatchRingView();

    void updateSettingList(List<IDisplayableItem> data);
}
