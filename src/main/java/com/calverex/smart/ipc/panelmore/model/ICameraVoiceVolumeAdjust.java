package com.calverex.smart.ipc.panelmore.model;

import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * What the presenter of the device sound's screen asks of it.
 */
public interface ICameraVoiceVolumeAdjust extends IPanelMoreModel {
    List<IDisplayableItem> getListShowData();

    void onOperateClickItem(String key);

    void onProgressChanged(String id, int progress);
}
