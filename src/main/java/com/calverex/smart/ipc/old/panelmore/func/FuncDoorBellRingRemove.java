package com.calverex.smart.ipc.old.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.old.panelmore.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The button that removes the paired ring ("doorbell_ring_exist"); a click sends its message.
 */
public class FuncDoorBellRingRemove extends DpFunc {
    private final int mMsgClick;

    public FuncDoorBellRingRemove(int msgClick, IThingMqttCameraDeviceManager thingCamera) {
        super(thingCamera);
        mMsgClick = msgClick;
    }

    @Override
    public String getId() {
        return "FuncDoorBellRingRemove";
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_ring_remove;
    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera != null && mIThingSmartCamera.querySupportByDPCode("doorbell_ring_exist");
    }

    @Override
    public Object getCurrentValue() {
        return mIThingSmartCamera.getDoorBellRingStatus();
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(getNameResId());
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateButtonItem(getId(), getDescribe(context)));
        return list;
    }

    @Override
    public void onOperate(String key, OPERATE_TYPE operateType, boolean isOpen, Handler handler) {
        handler.sendEmptyMessage(mMsgClick);
    }
}
