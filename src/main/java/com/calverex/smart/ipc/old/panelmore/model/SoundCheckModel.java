package com.calverex.smart.ipc.old.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.devicecontrol.mode.SoundSensitivityMode;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.NormaItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.SpaceItem;
import com.calverex.smart.ipc.old.panelmore.func.ICameraFunc;
import com.calverex.smart.ipc.old.panelmore.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Sound detection: the on/off switch and, while it is on and the camera has it, the sensitivity
 * as a choice of low and high. The camera's answers come back as SOUND_CHECK: 1678 redraws the
 * list, 1679 tells success, 1680 failure.
 */
public class SoundCheckModel extends BasePanelMoreModel implements ISoundCheckModel {

    public static final int MSG_NOTIFY_DATA_CHANGED = 1678;
    public static final int MSG_OPERATE_SUCCESS = 1679;
    public static final int MSG_OPERATE_FAIL = 1680;

    private static final String ID_SWITCH = "decibel_switch";
    private static final String ID_SENSITIVITY_PREFIX = "decibel_sensitivity_";

    public SoundCheckModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        List<IDisplayableItem> list = new ArrayList<>();
        if (mMQTTCamera == null) {
            return list;
        }
        boolean open = Boolean.TRUE.equals(mMQTTCamera.queryValueByDPCode(ID_SWITCH, Boolean.class));
        list.add(new SpaceItem());
        list.add(DelegateUtil.generateSwitchItem(ID_SWITCH, mContext.getString(R.string.ipc_sound_detect_settings), NormaItem.LOCATE.SINGLE, open));
        if (open && mMQTTCamera.querySupportByDPCode("decibel_sensitivity")) {
            String value = String.valueOf(mMQTTCamera.getSoundSensitivityValue());
            list.add(DelegateUtil.generateCheckItem(ID_SENSITIVITY_PREFIX + SoundSensitivityMode.LOW.getDpValue(),
                    mContext.getString(R.string.ipc_settings_status_low), NormaItem.LOCATE.START, SoundSensitivityMode.LOW.getDpValue().equals(value)));
            list.add(DelegateUtil.generateCheckItem(ID_SENSITIVITY_PREFIX + SoundSensitivityMode.HIGH.getDpValue(),
                    mContext.getString(R.string.ipc_settings_status_high), NormaItem.LOCATE.END, SoundSensitivityMode.HIGH.getDpValue().equals(value)));
        }
        return list;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isOpen) {
        if (type == ICameraFunc.OPERATE_TYPE.SWITCH && ID_SWITCH.equals(id)) {
            mMQTTCamera.publishDP(ID_SWITCH, isOpen, null);
        } else if (type == ICameraFunc.OPERATE_TYPE.CHECK && isOpen && id.startsWith(ID_SENSITIVITY_PREFIX)) {
            SoundSensitivityMode mode = SoundSensitivityMode.HIGH.getDpValue().equals(id.substring(ID_SENSITIVITY_PREFIX.length()))
                    ? SoundSensitivityMode.HIGH : SoundSensitivityMode.LOW;
            mMQTTCamera.setSoundSensitivity(mode);
        } else {
            mHandler.sendEmptyMessage(MSG_OPERATE_SUCCESS);
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        super.onEventMainThread(cameraNotifyModel);
        if (cameraNotifyModel.getAction() == CameraNotifyModel.ACTION.SOUND_CHECK) {
            mHandler.sendEmptyMessage(MSG_NOTIFY_DATA_CHANGED);
            mHandler.sendEmptyMessage(cameraNotifyModel.getStatus() == 1 ? MSG_OPERATE_SUCCESS : MSG_OPERATE_FAIL);
        }
    }
}
