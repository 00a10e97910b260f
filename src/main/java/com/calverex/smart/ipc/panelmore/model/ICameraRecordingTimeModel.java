package com.calverex.smart.ipc.panelmore.model;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * A choice list of one of the camera's enum data points (recording time, alarm intervals, sound
 * sensitivity) as its presenter asks it.
 */
public interface ICameraRecordingTimeModel extends IPanelMoreModel {
    List<IDisplayableItem> getListShowData();

    void onProgressChanged(String id, int progress, IPublishDpsCallback callback);

    void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean status);

    void onOperateClickItem(String id);
}
