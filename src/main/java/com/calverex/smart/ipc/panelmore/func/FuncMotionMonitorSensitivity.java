/*
 * Builds a settings row that shows the motion-detection sensitivity from the "motion_sensitivity"
 * data point as a localized high, mid or low label. isSupport decides visibility from which data
 * points the device has and, on one branch, from the current "motion_switch" value. Any operation
 * on the row only sends message 1682 to the handler, and no data point is written here.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.MotionMonitorSensitivityMode;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncMotionMonitorSensitivity extends DpFunc {

    public FuncMotionMonitorSensitivity(IThingMqttCameraDeviceManager thingCameraManager) {
        super(thingCameraManager);
    }

    @Override
    public String getId() {
        return "FuncMotionMonitorSensitivity";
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
    public String dynamicTypeName() {
        return "cameraSettingMonitor_monitorSensitivityItem";
    }

    @Override
    public Object getCurrentValue() {
        // Returns the raw point value as a String with no mapping to a label, unlike the row text
        // built below.
        return mIThingSmartCamera.queryValueByDPCode("motion_sensitivity", String.class);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // Stays null when the point is supported but its value is empty or matches no mode, so the
        // row is built with a null value.
        String value = null;
        // Parallel arrays: label i belongs to mode i, so reordering one without the other shows
        // the wrong label.
        int[] stringId = new int[]{R.string.ipc_settings_status_high, R.string.ipc_settings_status_mid, R.string.ipc_settings_status_low};
        MotionMonitorSensitivityMode[] sensitivityModes = new MotionMonitorSensitivityMode[]{MotionMonitorSensitivityMode.HIGH, MotionMonitorSensitivityMode.MIDDLE, MotionMonitorSensitivityMode.LOW};
        if (mIThingSmartCamera.querySupportByDPCode("motion_sensitivity")) {
            String sensitivity = mIThingSmartCamera.queryValueByDPCode("motion_sensitivity", String.class);
            if (!TextUtils.isEmpty(sensitivity)) {
                // Searches from LOW back to HIGH and stops at the first match. A mode matches when
                // its dp value ends with the stored string, so if several modes end with it, the
                // one nearer LOW wins.
                for (int i = sensitivityModes.length - 1; i >= 0; i--) {
                    if (sensitivityModes[i].getDpValue().endsWith(sensitivity)) {
                        value = context.getString(stringId[i]);
                        break;
                    }
                }
            }
        } else {
            // Devices without a sensitivity point show a fixed "on" label instead of a level.
            value = context.getString(R.string.ipc_settings_status_on);
        }

        // Inserting at index 0 into the empty list is the same as appending the single row.
        list.add(0, DelegateUtil.generateCheckClickItem(getId(), getDescribe(context), value,
                NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return list;
    }

    @Override
    public void onOperate(String channel, ICameraFunc.OPERATE_TYPE operateType, boolean check, Handler handler) {
        // The channel, operation type and check value are all ignored.
        handler.sendEmptyMessage(1682);
    }

    @Override
    public boolean isSupport() {
        // Three branches. With "ipc_alarm_ind" or without "motion_switch", only sensitivity
        // support counts. With "motion_switch" but not "ipc_alarm_ind", the switch must also be
        // on.
        if (mIThingSmartCamera.querySupportByDPCode("ipc_alarm_ind")) {
            return mIThingSmartCamera.querySupportByDPCode("motion_sensitivity");
        } else if (mIThingSmartCamera.querySupportByDPCode("motion_switch")) { //有移动侦测开关，且开关打开，才显示灵敏度设置
            Boolean showItem = mIThingSmartCamera.queryValueByDPCode("motion_switch", Boolean.class);
            // A null switch value (not reported) hides the row in the same way as an off switch.
            return showItem != null && showItem && mIThingSmartCamera.querySupportByDPCode("motion_sensitivity");
        } else {
            return mIThingSmartCamera.querySupportByDPCode("motion_sensitivity");
        }
    }
}
