package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.MotionMonitorSensitivityMode;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The motion sensitivity's levels (high, middle, low) as check rows; a checked row publishes the
 * camera's "motion_sensitivity".
 */
public class FuncChangeMotionMonitorSensitivity extends DpFunc {

    public FuncChangeMotionMonitorSensitivity(IThingMqttCameraDeviceManager thingCameraManager) {
        super(thingCameraManager);
    }

    @Override
    public String getId() {
        return "FuncChangeMotionMonitorSensitivity";
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.ipc_motion_sensitivity_settings);
    }

    @Override
    public Object getCurrentValue() {
        return mIThingSmartCamera.queryValueByDPCode("motion_sensitivity", String.class);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateTitleItem("", getDescribe(context)));
        int[] stringId = new int[]{R.string.ipc_settings_status_high, R.string.ipc_settings_status_mid, R.string.ipc_settings_status_low};
        MotionMonitorSensitivityMode[] modes = new MotionMonitorSensitivityMode[]{MotionMonitorSensitivityMode.HIGH, MotionMonitorSensitivityMode.MIDDLE, MotionMonitorSensitivityMode.LOW};
        NormaItem.LOCATE[] locates = new NormaItem.LOCATE[]{NormaItem.LOCATE.START, NormaItem.LOCATE.MIDDLE, NormaItem.LOCATE.END};
        Object current = getCurrentValue();
        for (int i = 0; i < modes.length; i++) {
            list.add(DelegateUtil.generateCheckItem(getId() + modes[i].getDpValue(), context.getString(stringId[i]),
                    locates[i], modes[i].getDpValue().equals(String.valueOf(current))));
        }
        return list;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isOpen, Handler handler) {
        // The row id is the func's id followed by the level's data point value.
        mIThingSmartCamera.publishDP("motion_sensitivity", id.substring(getId().length()), null);
    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera != null && mIThingSmartCamera.querySupportByDPCode("motion_sensitivity");
    }
}
