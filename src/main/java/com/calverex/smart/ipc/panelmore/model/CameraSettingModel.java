package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCloud;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.devicecontrol.mode.PIRMode;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.func.DoorbellMessageFun;
import com.calverex.smart.ipc.panelmore.func.FaceDetectModel;
import com.calverex.smart.ipc.panelmore.func.FuncAntiDismantle;
import com.calverex.smart.ipc.panelmore.func.FuncBaseCameraMode;
import com.calverex.smart.ipc.panelmore.func.FuncBaseNightMode;
import com.calverex.smart.ipc.panelmore.func.FuncBaseNightVisionMode;
import com.calverex.smart.ipc.panelmore.func.FuncDynamicTitle;
import com.calverex.smart.ipc.panelmore.func.FuncPIRSetting;
import com.calverex.smart.ipc.panelmore.func.FuncSDSetting;
import com.calverex.smart.ipc.panelmore.func.FuncStationSDSetting;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingManagerV2;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings list's model: the rows of the camera's functions (in the order and visibility the
 * dynamic setting manager gives them), what a tap or a switch on a row does, and the device-wide
 * actions (rename, restart, remove, PIR).
 */
public class CameraSettingModel extends BasePanelMoreModel implements ICameraSettingModel {
    private static final String DP_PIR = "pir_switch";
    private static final String DP_MOTION_TRACKING = "motion_tracking";
    private static final String DP_RESTART = "device_restart";

    private final List<ICameraFunc> mFuncList = new ArrayList<>();
    private final List<IDisplayableItem> mShowData = new ArrayList<>();
    private PIRMode mPIRMode;

    public CameraSettingModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        if (mMQTTCamera != null) {
            mFuncList.add(new FuncDynamicTitle(DynamicSettingItemName.BASIC_HEADER.getName(), R.string.activity_title_setting));
            mFuncList.add(new FuncBaseNightMode(mMQTTCamera, MSG_ON_NIGHT_MODE_CLICK));
            mFuncList.add(new FuncBaseNightVisionMode(mMQTTCamera, MSG_CLICK_NIGHT_MODE));
            mFuncList.add(new FuncBaseCameraMode(mMQTTCamera, MSG_CAMERA_MODE_CLICK));
            mFuncList.add(new FuncPIRSetting(mMQTTCamera, MSG_CLICK_PIR));
            mFuncList.add(new FaceDetectModel(mMQTTCamera, MSG_FACE_DETECT_CLICK));
            mFuncList.add(new FuncAntiDismantle(mMQTTCamera, MSG_CLICK_ANTI_DISMANTLE));
            mFuncList.add(new DoorbellMessageFun(mMQTTCamera, MSG_CLICK_DOORBELL_MESSAGE));
            mFuncList.add(new FuncSDSetting(MSG_CLICK_SD_STORAGE, mMQTTCamera));
            mFuncList.add(new FuncStationSDSetting(MSG_CLICK_STATION_STORAGE, mMQTTCamera));
        }
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        mShowData.clear();
        mShowData.add(new SpaceItem());
        mShowData.addAll(DynamicSettingManagerV2.getInstance().processDisplayItem(mContext, getDevId(), mFuncList));
        List<NormaItem> normalItems = new ArrayList<>();
        for (IDisplayableItem item : mShowData) {
            if (item instanceof NormaItem) {
                normalItems.add((NormaItem) item);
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

    private ICameraFunc getCameraFuncById(String id) {
        for (ICameraFunc func : mFuncList) {
            // rows of one name (the memory card's and the base station's) differ in which is shown
            if (id != null && id.equals(func.getId()) && func.isSupport()) {
                return func;
            }
        }
        return null;
    }

    @Override
    public void onOperateClickItem(String item) {
        ICameraFunc func = getCameraFuncById(item);
        if (func != null) {
            func.onOperate(item, ICameraFunc.OPERATE_TYPE.CLICK, false, mHandler);
        }
    }

    @Override
    public void onOperateSwitchItem(String item, boolean isOpen) {
        ICameraFunc func = getCameraFuncById(item);
        if (func != null) {
            func.onOperate(item, ICameraFunc.OPERATE_TYPE.SWITCH, isOpen, mHandler);
        }
    }

    @Override
    public void renameTitle(String title) {
        ThingHomeSdk.newDeviceInstance(getDevId()).renameDevice(title, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(MSG_RENAME_FAIL, code, error);
            }

            @Override
            public void onSuccess() {
                resultSuccess(MSG_RENAME_SUCC);
            }
        });
    }

    @Override
    public void restartDevice() {
        if (mMQTTCamera != null) {
            mMQTTCamera.publishDP(DP_RESTART, true, null);
        }
    }

    @Override
    public void restartStationDevice() {
        restartDevice();
    }

    @Override
    public void removeDevice() {
        ThingHomeSdk.newDeviceInstance(getDevId()).removeDevice(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(MSG_REMOVE_FAIL, code, error);
            }

            @Override
            public void onSuccess() {
                resultSuccess(MSG_REMOVE_SUCC);
            }
        });
    }

    @Override
    public void removeShareDevice() {
        ThingHomeSdk.getDeviceShareInstance().removeReceivedDevShare(getDevId(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(MSG_REMOVE_FAIL, code, error);
            }

            @Override
            public void onSuccess() {
                resultSuccess(MSG_REMOVE_SUCC);
            }
        });
    }

    @Override
    public void setPIRValue(PIRMode mode) {
        mPIRMode = mode;
    }

    @Override
    public int getPIRValue() {
        Object value = mMQTTCamera == null ? null : mMQTTCamera.getPIR();
        try {
            return value == null ? 0 : Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void publishPIR() {
        if (mMQTTCamera == null || mPIRMode == null) {
            mHandler.sendEmptyMessage(MSG_PIR_NOCHANGE);
            return;
        }
        mMQTTCamera.publishDP(DP_PIR, mPIRMode.getDpValue(), null);
    }

    @Override
    public void enableMotionTracking(boolean isOpen) {
        if (mMQTTCamera != null) {
            mMQTTCamera.publishDP(DP_MOTION_TRACKING, isOpen, null);
        }
    }

    @Override
    public void checkVersion() {
        if (mIPCOTAManager != null) {
            mIPCOTAManager.checkFirmwareVersionUpdate(mContext);
        }
    }

    @Override
    public boolean isSupportCloudStorage() {
        IThingIPCCloud cloud = ThingIPCSdk.getCloud();
        return cloud != null && cloud.isSupportCloudStorage(getDevId());
    }

    @Override
    public void setOfflineNotice(boolean isOffline) {
    }

    @Override
    public void resetNvrPwd() {
    }

    @Override
    public void updateDevicePosition() {
    }

    @Override
    public void updateDeviceName() {
        if (getDevId() != null) {
            mDeviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(getDevId());
        }
        mHandler.sendEmptyMessage(MSG_UPDATE_LIST);
    }

    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        super.onEventMainThread(cameraNotifyModel);
        mHandler.sendEmptyMessage(MSG_UPDATE_LIST);
    }
}
