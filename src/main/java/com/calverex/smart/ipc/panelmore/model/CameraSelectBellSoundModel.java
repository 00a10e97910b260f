package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.devicecontrol.mode.DoorBellRingSoundsMode;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.panelmore.func.FuncSelectBellRingSounds;

import java.util.ArrayList;
import java.util.List;

/** The doorbell's ringtone choice; its only function is FuncSelectBellRingSounds. */
public class CameraSelectBellSoundModel extends BasePanelMoreModel implements ICameraSelectBellSoundModel {
    private final List<ICameraFunc> mFuncList = new ArrayList<>();
    private final List<IDisplayableItem> mData = new ArrayList<>();

    public CameraSelectBellSoundModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        if (mMQTTCamera != null) {
            mFuncList.add(new FuncSelectBellRingSounds(mMQTTCamera));
        }
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        mData.clear();
        for (ICameraFunc func : mFuncList) {
            if (func.isSupport()) {
                mData.addAll(func.getDisplayableItemClassType(mContext));
            }
        }
        return mData;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean flag) {
        for (ICameraFunc func : mFuncList) {
            if (id.startsWith(func.getId())) {
                func.onOperate(id, type, flag, mHandler);
                break;
            }
        }
    }

    @Override
    public void choiceRingSongs(DoorBellRingSoundsMode mode, final Handler handler) {
        mMQTTCamera.publishDP("doorbell_ring_sound", mode.getDpValue(), new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                handler.sendEmptyMessage(1101);
            }

            @Override
            public void onPublishDpsFail(String errCode, String errMsg) {
                handler.sendEmptyMessage(1102);
            }
        });
    }
}
