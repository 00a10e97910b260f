package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpSoundSensitivity;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.ipc.panelmore.func.FuncSoundSensitivityMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The sound sensitivity's choice list (FuncSoundSensitivityMode); a checked row sets the camera's
 * "decibel_sensitivity", whose report redraws the list.
 */
public class CameraSoundSensitivityModel extends BasePanelMoreModel implements ICameraRecordingTimeModel {
    public static final int MSG_SENSITIVITY_UPDATE = 1000;

    private final List<ICameraFunc> mFuncList = new ArrayList<>();
    private final List<IDisplayableItem> mData = new ArrayList<>();

    public CameraSoundSensitivityModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
        mFuncList.add(new FuncSoundSensitivityMode(mMQTTCamera));
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        mData.clear();
        mData.add(new SpaceItem());
        for (ICameraFunc func : mFuncList) {
            if (func.isSupport()) {
                mData.addAll(func.getDisplayableItemClassType(mContext));
            }
        }
        return mData;
    }

    @Override
    public void onDeviceDpUpdate(String dpCode) {
        if (TextUtils.equals(dpCode, DpSoundSensitivity.CODE)) {
            mHandler.sendEmptyMessage(MSG_SENSITIVITY_UPDATE);
        }
    }

    @Override
    public void onProgressChanged(String id, int progress, IPublishDpsCallback callback) {
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean status) {
        for (ICameraFunc func : mFuncList) {
            if (id != null && id.startsWith(func.getId())) {
                func.onOperate(id, type, status, mHandler);
                break;
            }
        }
    }

    @Override
    public void onOperateClickItem(String id) {
    }
}
