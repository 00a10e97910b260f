package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.mode.NightStatusMode;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Model of the infrared night vision's choice screen: one check row per night status (the row id is
 * the data point's value), the camera's current one checked.
 */
public class CameraNightModeModel extends BasePanelMoreModel {
    private static final int[] NAMES = {R.string.ipc_basic_night_vision_auto,
            R.string.ipc_basic_night_vision_off, R.string.ipc_basic_night_vision_on};

    public CameraNightModeModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
    }

    public List<IDisplayableItem> getListShowData() {
        List<IDisplayableItem> data = new ArrayList<>();
        data.add(new SpaceItem());
        if (mMQTTCamera == null || !mMQTTCamera.isSupportNightMode()) {
            return data;
        }
        String current = String.valueOf(mMQTTCamera.getNightModeValue());
        for (NightStatusMode mode : NightStatusMode.values()) {
            data.add(DelegateUtil.generateCheckItem(mode.getDpValue(), mContext.getString(NAMES[mode.ordinal()]),
                    NormaItem.LOCATE.MIDDLE, mode.getDpValue().equals(current)));
        }
        return data;
    }

    public void chooseNightMode(String dpValue) {
        if (mMQTTCamera == null || NightStatusMode.getModeByValue(dpValue) == null) {
            mHandler.sendEmptyMessage(1102);
            return;
        }
        mMQTTCamera.publishDP("basic_nightvision", dpValue, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                mHandler.sendEmptyMessage(1101);
            }

            @Override
            public void onPublishDpsFail(String errCode, String errMsg) {
                mHandler.sendEmptyMessage(1102);
            }
        });
    }
}
