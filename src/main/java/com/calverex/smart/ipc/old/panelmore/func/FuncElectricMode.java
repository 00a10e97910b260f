package com.calverex.smart.ipc.old.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.old.panelmore.adapter.item.CheckClickItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.NormaItem;
import com.calverex.smart.ipc.old.panelmore.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The power source ("wireless_powermode": 0 battery, 1 wired) as a read-only row.
 */
public class FuncElectricMode extends DpFunc {

    public FuncElectricMode(IThingMqttCameraDeviceManager thingCamera) {
        super(thingCamera);
    }

    @Override
    public String getId() {
        return CameraNotifyModel.ACTION.ELECTRIC_MODE.name();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_electric_power_source;
    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera != null && mIThingSmartCamera.isSupportElectricMode();
    }

    @Override
    public Object getCurrentValue() {
        return mIThingSmartCamera.getElectricModeValue();
    }

    @Override
    public String getDescribe(Context context) {
        String value = String.valueOf(getCurrentValue());
        if ("0".equals(value)) {
            return context.getString(R.string.ipc_electric_power_source_batt);
        } else if ("1".equals(value)) {
            return context.getString(R.string.ipc_electric_power_source_wire);
        }
        return "";
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), getDescribe(context),
                NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, false));
        return list;
    }

    @Override
    public void onOperate(String key, OPERATE_TYPE operateType, boolean isOpen, Handler handler) {
    }
}
