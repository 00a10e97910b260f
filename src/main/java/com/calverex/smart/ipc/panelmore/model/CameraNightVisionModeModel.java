package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.devicecontrol.mode.NightVisionMode;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.ipc.panelmore.func.FuncNightVisionModeChoose;

import java.util.ArrayList;
import java.util.List;

/**
 * Model for the night vision mode's choice screen; its only function is FuncNightVisionModeChoose.
 */
public class CameraNightVisionModeModel extends BasePanelMoreModel implements ICameraNightVisionModeModel {
    private List<ICameraFunc> mFuncList = new ArrayList<>();
    private List<IDisplayableItem> mData = new ArrayList<>();

    public CameraNightVisionModeModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        mFuncList.add(new FuncNightVisionModeChoose(mMQTTCamera));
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
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean flag) {
        for (ICameraFunc func : mFuncList) {
            if (func.getId().equals(id) || id.startsWith(func.getId())) {
                func.onOperate(id, type, flag, mHandler);
                break;
            }
        }
    }

    @Override
    public void chooseNightMode(NightVisionMode mode, final Handler handler) {
        if (mMQTTCamera != null) {
            mMQTTCamera.publishDP("ipc_night_vision_mode", mode.getDpValue(), new IPublishDpsCallback() {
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
}
