package com.calverex.smart.ipc.old.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.NormaItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.SpaceItem;
import com.calverex.smart.ipc.old.panelmore.func.FuncBaseFirmWareInfo;
import com.calverex.smart.ipc.old.panelmore.func.FuncBaseMotionMonitor;
import com.calverex.smart.ipc.old.panelmore.func.FuncBaseSetting;
import com.calverex.smart.ipc.old.panelmore.func.FuncChime;
import com.calverex.smart.ipc.old.panelmore.func.FuncSoundCheck;
import com.calverex.smart.ipc.old.panelmore.func.FuncDeviceInfo;
import com.calverex.smart.ipc.old.panelmore.func.ICameraFunc;

import java.util.ArrayList;
import java.util.List;

/**
 * The old settings screen's rows: the device information, the basic feature list, motion
 * detection, sound detection, the chime and the firmware, each shown when the camera has it.
 * PIR and motion tracking are set from dialogs.
 */
public class CameraSettingModel extends BasePanelMoreModel implements ICameraSettingModel {

    public static final int MSG_BASE_SETTING = 0x80;
    public static final int MSG_MOTION_MONITOR = 0x81;
    public static final int MSG_FIRMWARE_INFO = 0x82;
    public static final int MSG_NOTIFY_DATA_CHANGED = 0x83;
    public static final int MSG_DEVICE_INFO = 0x84;
    public static final int MSG_CHIME = 0x85;
    public static final int MSG_SOUND_CHECK = 0x86;

    private static final String DP_PIR = "pir_switch";
    private static final String DP_MOTION_TRACKING = "motion_tracking";

    private final List<ICameraFunc> mFuncList = new ArrayList<>();
    private final List<IDisplayableItem> mShowData = new ArrayList<>();

    public CameraSettingModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        if (mDeviceBean != null) {
            mFuncList.add(new FuncDeviceInfo(MSG_DEVICE_INFO));
            mFuncList.add(new FuncBaseSetting(MSG_BASE_SETTING));
            mFuncList.add(new FuncBaseMotionMonitor(MSG_MOTION_MONITOR, mMQTTCamera));
            mFuncList.add(new FuncSoundCheck(MSG_SOUND_CHECK, mMQTTCamera));
            mFuncList.add(new FuncChime(MSG_CHIME, mMQTTCamera));
            if (mIPCOTAManager != null && !mDeviceBean.getIsShare()) {
                mFuncList.add(new FuncBaseFirmWareInfo(MSG_FIRMWARE_INFO, mIPCOTAManager));
            }
        }
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        mShowData.clear();
        mShowData.add(new SpaceItem());
        List<NormaItem> normalItems = new ArrayList<>();
        for (ICameraFunc func : mFuncList) {
            if (func.isSupport()) {
                for (IDisplayableItem item : func.getDisplayableItemClassType(mContext)) {
                    mShowData.add(item);
                    if (item instanceof NormaItem) {
                        normalItems.add((NormaItem) item);
                    }
                }
            }
        }
        if (normalItems.size() == 1) {
            normalItems.get(0).setLocate(NormaItem.LOCATE.SINGLE);
        } else if (normalItems.size() > 1) {
            normalItems.get(0).setLocate(NormaItem.LOCATE.START);
            normalItems.get(normalItems.size() - 1).setLocate(NormaItem.LOCATE.END);
        }
        return mShowData;
    }

    @Override
    public ICameraFunc getCameraFuncById(String id) {
        for (ICameraFunc func : mFuncList) {
            if (func.getId().equals(id)) {
                return func;
            }
        }
        return null;
    }

    @Override
    public int getPIRValue() {
        // No camera (a device id the home does not hold): the screen closes, PIR reads off.
        if (mMQTTCamera == null) {
            return 0;
        }
        Object value = mMQTTCamera.getPIR();
        try {
            return value == null ? 0 : Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void publishPIR(int value) {
        mMQTTCamera.publishDP(DP_PIR, String.valueOf(value), null);
    }

    @Override
    public void enableMotionTracking(boolean open) {
        mMQTTCamera.publishDP(DP_MOTION_TRACKING, open, null);
    }

    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        super.onEventMainThread(cameraNotifyModel);
        switch (cameraNotifyModel.getAction()) {
            case MOTION_MONITOR:
            case FIRMWARE_UPGRADE:
                mHandler.sendEmptyMessage(MSG_NOTIFY_DATA_CHANGED);
                break;
            default:
                break;
        }
    }
}
