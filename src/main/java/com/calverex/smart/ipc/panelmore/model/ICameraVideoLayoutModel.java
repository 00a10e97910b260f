package com.calverex.smart.ipc.panelmore.model;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.devicecontrol.mode.VideoLayoutMode;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import java.util.List;

/**
 * What the presenter of the video layout's screen asks of it.
 */
public interface ICameraVideoLayoutModel extends IPanelMoreModel {
    void chooseVideoLayoutMode(VideoLayoutMode videoLayoutMode);

    List<IDisplayableItem> getListShowData();

    void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean flag);
}
