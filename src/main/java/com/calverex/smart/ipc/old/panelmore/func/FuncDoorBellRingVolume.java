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
 * The paired ring's volume ("doorbell_ring_volume") as a slider; a moved slider sends
 * MSG_CHANGE_VOLUME, and the model keeps the slider's value.
 */
public class FuncDoorBellRingVolume extends DpFunc {
    public static final int MSG_CHANGE_VOLUME = 10006;
    private static final String DP_CODE = "doorbell_ring_volume";

    public FuncDoorBellRingVolume(IThingMqttCameraDeviceManager thingCamera) {
        super(thingCamera);
    }

    @Override
    public String getId() {
        return "FuncDoorBellRingVolume";
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_doorbell_alarm_volume;
    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera != null && mIThingSmartCamera.querySupportByDPCode(DP_CODE);
    }

    @Override
    public Object getCurrentValue() {
        return mIThingSmartCamera.queryValueByDPCode(DP_CODE, Integer.class);
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(getNameResId());
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        Object value = getCurrentValue();
        list.add(DelegateUtil.generateTitleItem("", getDescribe(context)));
        list.add(DelegateUtil.generateSeekBarItem(getId(), value instanceof Integer ? (Integer) value : 0));
        return list;
    }

    @Override
    public void onOperate(String key, OPERATE_TYPE operateType, boolean isOpen, Handler handler) {
        if (operateType == OPERATE_TYPE.SEEK) {
            handler.sendEmptyMessage(MSG_CHANGE_VOLUME);
        }
    }
}
