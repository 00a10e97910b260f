package com.calverex.smart.ipc.old.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.NormaItem;
import com.calverex.smart.ipc.old.panelmore.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Wide dynamic range switch row, backed by the camera's "basic_wdr" data point. Its id is the notify action the
 * camera reports the data point under.
 */
public class FuncWDR extends DpFunc {
    private static final String DP_CODE = "basic_wdr";

    public FuncWDR(IThingMqttCameraDeviceManager thingCamera) {
        super(thingCamera);
    }

    @Override
    public String getId() {
        return CameraNotifyModel.ACTION.WDR.name();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_wdr;
    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera.querySupportByDPCode(DP_CODE);
    }

    @Override
    public Object getCurrentValue() {
        return Boolean.TRUE.equals(mIThingSmartCamera.queryValueByDPCode(DP_CODE, Boolean.class));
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
            mIThingSmartCamera.publishDP(DP_CODE, isOpen, null);
        }
    }
}
