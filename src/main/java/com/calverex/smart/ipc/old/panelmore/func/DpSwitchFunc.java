package com.calverex.smart.ipc.old.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.NormaItem;
import com.calverex.smart.ipc.old.panelmore.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * On/off row backed by one boolean data point of the camera. Its id is the notify action the
 * camera reports the data point under.
 */
public abstract class DpSwitchFunc extends DpFunc {
    private final String dpCode;

    public DpSwitchFunc(IThingMqttCameraDeviceManager thingCamera, String dpCode) {
        super(thingCamera);
        this.dpCode = dpCode;
    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera.querySupportByDPCode(dpCode);
    }

    @Override
    public Object getCurrentValue() {
        return Boolean.TRUE.equals(mIThingSmartCamera.queryValueByDPCode(dpCode, Boolean.class));
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString((Boolean) getCurrentValue() ? R.string.ipc_settings_status_on : R.string.ipc_settings_status_off);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateSwitchItem(getId(), context.getString(getNameResId()), NormaItem.LOCATE.MIDDLE, (Boolean) getCurrentValue()));
        return list;
    }

    @Override
    public void onOperate(String key, OPERATE_TYPE operateType, boolean isOpen, Handler handler) {
        // Only the switch publishes; the row changes when the camera reports the new value.
        if (operateType == OPERATE_TYPE.SWITCH) {
            mIThingSmartCamera.publishDP(dpCode, isOpen, null);
        }
    }
}
