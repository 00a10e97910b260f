package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpMotionMonitorSeparation;
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.EnumSchemaExBean;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The motion alarm interval's choice list: one row per value of the camera's "motion_interval",
 * the current one checked; a checked row publishes its value, whose report redraws the list.
 */
public class CameraMotionAlarmInterValModel extends BasePanelMoreModel implements ICameraRecordingTimeModel {
    public static final int MSG_INTERVAL_UPDATE = 1000;
    private static final String ID = "FuncMotionAlarmInterVal";

    private final List<IDisplayableItem> mData = new ArrayList<>();

    public CameraMotionAlarmInterValModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        mData.clear();
        mData.add(new SpaceItem());
        if (mMQTTCamera == null) {
            return mData;
        }
        EnumSchemaExBean schema = mMQTTCamera.querySchemaPropertyByDPCode(DpMotionMonitorSeparation.CODE, EnumSchemaExBean.class);
        String current = mMQTTCamera.queryValueByDPCode(DpMotionMonitorSeparation.CODE, String.class);
        if (schema != null && schema.getRange() != null) {
            for (String value : schema.getRange()) {
                mData.add(DelegateUtil.generateCheckItem(ID + value, value, NormaItem.LOCATE.MIDDLE, TextUtils.equals(value, current)));
            }
        }
        return mData;
    }

    @Override
    public void onDeviceDpUpdate(String dpCode) {
        if (TextUtils.equals(dpCode, DpMotionMonitorSeparation.CODE)) {
            mHandler.sendEmptyMessage(MSG_INTERVAL_UPDATE);
        }
    }

    @Override
    public void onProgressChanged(String id, int progress, IPublishDpsCallback callback) {
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean status) {
        if (mMQTTCamera != null && id != null && id.startsWith(ID)) {
            mMQTTCamera.publishDP(DpMotionMonitorSeparation.CODE, id.substring(ID.length()), null);
        }
    }

    @Override
    public void onOperateClickItem(String id) {
    }
}
