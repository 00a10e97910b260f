/*
 * Builds the motion detection row with a status text read from the camera: off, on, or a
 * sensitivity level when the camera supports one. Clicks use the base class's fixed message, and
 * the row is offered only when the camera supports motion monitoring.
 */
package com.calverex.smart.ipc.old.panelmore.func;

import android.content.Context;

import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.MotionMonitorSensitivityMode;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.ipc.old.panelmore.adapter.item.CheckClickItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.NormaItem;
import com.calverex.smart.ipc.old.panelmore.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

public class FuncBaseMotionMonitor extends DevFunc {

    private IThingMqttCameraDeviceManager mThingCamera;

    public FuncBaseMotionMonitor(int nMsgClick, IThingMqttCameraDeviceManager thingCamera) {
        super(nMsgClick);
        mThingCamera = thingCamera;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        // levelRes and sensitivity are parallel arrays: index i of one labels index i of the
        // other, so reordering only one of them mislabels the levels.
        int[] levelRes = {
                R.string.ipc_settings_status_high,
                R.string.ipc_settings_status_mid,
                R.string.ipc_settings_status_low
        };
        MotionMonitorSensitivityMode[] sensitivity = {
                MotionMonitorSensitivityMode.HIGH,
                MotionMonitorSensitivityMode.MIDDLE,
                MotionMonitorSensitivityMode.LOW
        };

        String describe = null;
        if (mThingCamera.isMotionMonitorOpen()) {
            if (mThingCamera.isSupportMotionMonitorSensitivity()) {
                // The cast assumes the camera reports sensitivity as a String; any other type
                // throws ClassCastException.
                String sensitivityValue = (String) mThingCamera.getMotionMonitorSensitivityValue();
                // Searches from LOW up to HIGH and stops at the first mode whose dp value ends
                // with the reported value. If none matches, or the value is null, describe stays
                // null.
                for (int i = 2; i >= 0; i--) {
                    MotionMonitorSensitivityMode defaultSensitivityMode = sensitivity[i];
                    if (sensitivityValue != null && defaultSensitivityMode.getDpValue().endsWith(sensitivityValue)) {
                        describe = context.getString(levelRes[i]);
                        break;
                    }
                }
            } else {
                describe = context.getString(R.string.ipc_settings_status_on);
            }
        } else {
            describe = context.getString(R.string.ipc_settings_status_off);
        }
        List<IDisplayableItem> list = new ArrayList<>();
        IDisplayableItem checkClickItem = DelegateUtil.generateCheckClickItem(getId(),
               context.getString(getNameResId()), describe, NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true);

        list.add(checkClickItem);
        return list;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_motion_settings;
    }

    @Override
    public boolean isSupport() {
        return mThingCamera.isSupportMotionMonitor();
    }
}
