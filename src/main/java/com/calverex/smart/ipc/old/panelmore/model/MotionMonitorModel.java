package com.calverex.smart.ipc.old.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.devicecontrol.mode.MotionMonitorSensitivityMode;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.NormaItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.SpaceItem;
import com.calverex.smart.ipc.old.panelmore.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Motion detection: the on/off switch and, while it is on and the camera has it, the
 * sensitivity as a choice of low, middle and high.
 */
public class MotionMonitorModel extends BasePanelMoreModel {

    public static final int MSG_NOTIFY_DATA_CHANGED = 0x90;

    public static final String ID_SWITCH = "motion_switch";
    public static final String ID_SENSITIVITY_PREFIX = "motion_sensitivity_";

    private static final int[] LEVEL_RES = {
            R.string.ipc_settings_status_low,
            R.string.ipc_settings_status_mid,
            R.string.ipc_settings_status_high
    };

    public MotionMonitorModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
    }

    public List<IDisplayableItem> getListShowData() {
        List<IDisplayableItem> list = new ArrayList<>();
        if (mMQTTCamera == null) {
            return list;
        }
        boolean open = mMQTTCamera.isMotionMonitorOpen();
        list.add(new SpaceItem());
        list.add(DelegateUtil.generateSwitchItem(ID_SWITCH, mContext.getString(R.string.ipc_motion_settings), NormaItem.LOCATE.SINGLE, open));
        if (open && mMQTTCamera.isSupportMotionMonitorSensitivity()) {
            String value = String.valueOf(mMQTTCamera.getMotionMonitorSensitivityValue());
            list.add(DelegateUtil.generateTitleItem("", mContext.getString(R.string.ipc_motion_sensitivity_settings)));
            MotionMonitorSensitivityMode[] modes = MotionMonitorSensitivityMode.values();
            for (int i = 0; i < modes.length; i++) {
                NormaItem.LOCATE locate = i == 0 ? NormaItem.LOCATE.START : (i == modes.length - 1 ? NormaItem.LOCATE.END : NormaItem.LOCATE.MIDDLE);
                list.add(DelegateUtil.generateCheckItem(ID_SENSITIVITY_PREFIX + modes[i].getDpValue(),
                        mContext.getString(LEVEL_RES[i]), locate, modes[i].getDpValue().equals(value)));
            }
        }
        return list;
    }

    public void enableMotionMonitor(boolean open) {
        mMQTTCamera.publishDP(ID_SWITCH, open, null);
    }

    public void setSensitivity(String dpValue) {
        mMQTTCamera.publishDP("motion_sensitivity", dpValue, null);
    }

    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        super.onEventMainThread(cameraNotifyModel);
        if (cameraNotifyModel.getAction() == CameraNotifyModel.ACTION.MOTION_MONITOR) {
            mHandler.sendEmptyMessage(MSG_NOTIFY_DATA_CHANGED);
        }
    }
}
