/*
 * Row showing whether motion alarms run all day or on a schedule. A tap hands control to the
 * screen by sending a handler message whose code the caller chooses. The row is supported when
 * motion_timer_switch exists together with either motion_switch or decibel_switch.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 启动时间设置
 */
public class FuncLocalOpenTime extends DpFunc {
    /**
     * The message code sent on every operate call, fixed at construction.
     */
    private int mMsgWhat;

    public FuncLocalOpenTime(int msgWhat, IThingMqttCameraDeviceManager iThingSmartCamera) {
        super(iThingSmartCamera);
        mMsgWhat = msgWhat;
    }

    @Override
    public String getId() {
        return "FuncLocalOpenTime";
    }

    @Override
    public String dynamicTypeName() {
        return "cameraSettingMonitor_monitorLocalOpenTimeItem";
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_alarm_timer_settings;
    }

    @Override
    public boolean isSupport() {
        // Groups as timer switch AND (motion switch OR decibel switch). For example, a device with
        // only motion_timer_switch and decibel_switch is still supported.
        return mIThingSmartCamera != null && mIThingSmartCamera.querySupportByDPCode("motion_timer_switch") && (mIThingSmartCamera.querySupportByDPCode("motion_switch")
                || mIThingSmartCamera.querySupportByDPCode("decibel_switch"));
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> data = new ArrayList<>();
        Boolean motionTimerSwitch = mIThingSmartCamera.queryValueByDPCode("motion_timer_switch", Boolean.class);
        // Stays empty when motion_timer_switch has no value, so the row then shows no mode text.
        String value = "";
        if (motionTimerSwitch != null) {
            // false means the timer is off, so alarms run all day; true means they follow the
            // schedule.
            if (!motionTimerSwitch) {
                value = context.getString(R.string.ipc_motion_mode_allday);
            } else {
                value = context.getString(R.string.ipc_motion_mode_schedule);
            }
        }
        CheckClickItem checkClickItem = DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), value, NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true);
        data.add(checkClickItem);
        return data;
    }

    @Override
    public Object getCurrentValue() {
        return null;
    }

    @Override
    public void onOperate(String from, ICameraFunc.OPERATE_TYPE type, boolean isOperate, Handler mHandler) {
        // Sends the message whatever the type or flag. The handler is used without a null check,
        // so a null handler throws here.
        mHandler.sendEmptyMessage(mMsgWhat);
    }

    @Override
    public String getDescribe(Context context) {
        return null;
    }
}
