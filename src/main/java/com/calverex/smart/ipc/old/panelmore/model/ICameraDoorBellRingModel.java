package com.calverex.smart.ipc.old.panelmore.model;

import com.calverex.smart.camera.devicecontrol.mode.DoorBellRingMode;
import com.calverex.smart.camera.devicecontrol.mode.DoorBellRingSoundsMode;
import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * The doorbell ring screen's model: whether a ring is paired, pairing and removing it, and its
 * ringtone and volume.
 */
public interface ICameraDoorBellRingModel extends IPanelMoreModel {
    void addRing(DoorBellRingMode mode);

    void choiceRingSongs(DoorBellRingSoundsMode mode);

    void controlRingVolume(int value);

    List<IDisplayableItem> getListShowData();

    int getRingExistStatus();

    int getVolumeProgress();

    void onOperateCheck(String funcId, boolean isCheck);

    void onOperateClick(String funcId);

    void onOpreateProgressChanged(String funcId, int progress);

    void removeRing(DoorBellRingMode value);
}
