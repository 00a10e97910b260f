package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.mode.SoundSensitivityMode;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.func.FuncBaseSoundCheck;

import java.util.ArrayList;
import java.util.List;

/**
 * Sound detection page: the decibel_switch row and, while it is on and the camera has it, the
 * sensitivity as a choice of low and high. The camera's answers (SOUND_CHECK) redraw the list.
 */
public class CameraSoundCheckModel extends BasePanelMoreModel {
    public static final int MSG_NOTIFY_DATA_CHANGED = 1678;
    public static final int MSG_OPERATE_SUCCESS = 1679;
    public static final int MSG_OPERATE_FAIL = 1680;
    private static final String ID_SENSITIVITY_PREFIX = "decibel_sensitivity_";

    private FuncBaseSoundCheck mSoundCheck;

    public CameraSoundCheckModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        if (mMQTTCamera != null) {
            mSoundCheck = new FuncBaseSoundCheck(MSG_OPERATE_SUCCESS, MSG_OPERATE_FAIL, mMQTTCamera);
        }
    }

    public List<IDisplayableItem> getListShowData() {
        List<IDisplayableItem> list = new ArrayList<>();
        if (mSoundCheck == null) {
            return list;
        }
        list.add(new SpaceItem());
        if (mSoundCheck.isSupport()) {
            list.addAll(mSoundCheck.getDisplayableItemClassType(mContext));
        }
        boolean open = !mSoundCheck.isSupport() || Boolean.TRUE.equals(mSoundCheck.getCurrentValue());
        if (open && mMQTTCamera.querySupportByDPCode("decibel_sensitivity")) {
            String value = String.valueOf(mMQTTCamera.getSoundSensitivityValue());
            list.add(new SpaceItem());
            list.add(DelegateUtil.generateCheckItem(ID_SENSITIVITY_PREFIX + SoundSensitivityMode.LOW.getDpValue(),
                    mContext.getString(R.string.ipc_settings_status_low), NormaItem.LOCATE.START, SoundSensitivityMode.LOW.getDpValue().equals(value)));
            list.add(DelegateUtil.generateCheckItem(ID_SENSITIVITY_PREFIX + SoundSensitivityMode.HIGH.getDpValue(),
                    mContext.getString(R.string.ipc_settings_status_high), NormaItem.LOCATE.END, SoundSensitivityMode.HIGH.getDpValue().equals(value)));
        }
        return list;
    }

    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isOpen) {
        if (mSoundCheck != null && mSoundCheck.getId().equals(id)) {
            mSoundCheck.onOperate(id, type, isOpen, mHandler);
        } else if (type == ICameraFunc.OPERATE_TYPE.CHECK && isOpen && id.startsWith(ID_SENSITIVITY_PREFIX)) {
            mMQTTCamera.setSoundSensitivity(SoundSensitivityMode.HIGH.getDpValue().equals(id.substring(ID_SENSITIVITY_PREFIX.length()))
                    ? SoundSensitivityMode.HIGH : SoundSensitivityMode.LOW);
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
