/*
 * Drives a camera sound settings page: a volume slider, a microphone section header and a
 * microphone sensitivity item. The function objects are created once in the constructor, and
 * getListShowData flattens the items of those that report support. When the volume item's slider
 * moves, the progress is stored and sent to the camera. A later VOICE_VOLUME_SETTING event reports
 * success with that stored progress, or failure with the device's error code and message. Item
 * clicks go to every function whose id equals the key.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.func.FuncDynamicTitle;
import com.calverex.smart.ipc.panelmore.func.FuncVoiceMicSensitivity;
import com.calverex.smart.ipc.panelmore.func.FuncVolumeAdjust;

import java.util.ArrayList;
import java.util.List;

public class CameraVoiceVolumeAdjustModel extends BasePanelMoreModel implements ICameraVoiceVolumeAdjust {
    /**
     * Codes passed to resultSuccess and resultError when the device answers a volume change.
     */
    public static final int MSG_DEVICE_VOLUME_SETTING_SUCC = 1;
    public static final int MSG_DEVICE_VOLUME_SETTING_FAIL = 2;

    private List<ICameraFunc> mAllFuncList = new ArrayList<>();
    private List<IDisplayableItem> mData = new ArrayList<>();

    /**
     * Holds the last progress sent to the camera; a success event reports this value, so if two
     * changes are in flight both successes carry the later one.
     */
    int mProgress;

    /**
     * Clears and refills the same mData instance, so callers that keep the returned list see it
     * change on the next call.
     */
    private List<IDisplayableItem> getShowData() {
        mData.clear();
        for (ICameraFunc func : mAllFuncList) {
            if (func.isSupport()) {
                mData.addAll(func.getDisplayableItemClassType(mContext));
            }
        }
        return mData;
    }

    private void initAllFuncList() {
        mAllFuncList.add(new FuncVolumeAdjust(mMQTTCamera));
        // Only the section header depends on camera support here; the sensitivity function is
        // always added and its own isSupport decides whether it shows.
        if (mMQTTCamera != null && mMQTTCamera.isSupportMicSensitivity()) {
            mAllFuncList.add(
                    new FuncDynamicTitle("camerasetting_header_settings_device_mic", R.string.ipc_settings_device_mic));
        }
        mAllFuncList.add(new FuncVoiceMicSensitivity(1412, mMQTTCamera));
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        return getShowData();
    }

    @Override
    public void onEventMainThread(CameraNotifyModel model) {
        super.onEventMainThread(model);
        if (model.getAction() == CameraNotifyModel.ACTION.VOICE_VOLUME_SETTING) {
            // A status of 1 counts as success; any other status is reported as failure.
            if (model.getStatus() == 1) {
                resultSuccess(MSG_DEVICE_VOLUME_SETTING_SUCC, mProgress);
            } else {
                resultError(MSG_DEVICE_VOLUME_SETTING_FAIL, model.getErrorCode(), model.getErrorMsg());
            }
        }
    }

    @Override
    public void onOperateClickItem(String key) {
        // There is no break, so each function whose id equals the key receives the click, not just
        // the first.
        for (ICameraFunc cameraFunc : mAllFuncList) {
            if (cameraFunc.getId().equals(key)) {
                cameraFunc.onOperate(key, ICameraFunc.OPERATE_TYPE.CLICK,false, mHandler);
            }
        }
    }


    public CameraVoiceVolumeAdjustModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
        initAllFuncList();
    }

    @Override
    public void onProgressChanged(String id, int progress) {
        // Only the volume item is handled; progress from any other id is ignored and mProgress
        // keeps its old value.
        if (TextUtils.equals(id, "FuncVolumeAdjust")) {
            mProgress = progress;
            mMQTTCamera.setMicVolume(progress);
        }
    }
}
