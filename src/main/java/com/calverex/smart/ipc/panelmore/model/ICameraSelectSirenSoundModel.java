package com.calverex.smart.ipc.panelmore.model;

import android.os.Handler;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import java.util.List;

/**
 * What the presenter of the siren sound choice's screen asks of it.
 */
public interface ICameraSelectSirenSoundModel extends IPanelMoreModel {
    void choiceRingSongs(String ring, Handler handler);

    void onPublishDpsSuccess();

    void onPublishDpsFail(String code, String msg);

    List<IDisplayableItem> getListShowData();

    void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isOpen);
}
