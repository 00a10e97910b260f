package com.calverex.smart.ipc.panelmore.model;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import java.util.List;

/**
 * What the presenter of the microphone sensitivity's screen asks of it.
 */
public interface ICameraMicSensitivityModel extends IPanelMoreModel {
    List<IDisplayableItem> getShowList();

    void onOperate(String uiID, ICameraFunc.OPERATE_TYPE type, boolean isOpen);
}
