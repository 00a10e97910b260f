/*
 * Builds one tappable settings row for the motion alarm timer and turns taps and checks on it into
 * a handler message or a write of the "motion_timer_switch" data point. isSupport shows the row
 * only when the device lacks "motion_timer_switch", has "motion_switch" or "decibel_switch", and
 * the showItem flag is true. onOperate sends CLICK and CHECK to private handlers, which split on
 * whether the channel names the ALL_TIME sub-action. mIsCurrentAllTimeChecked and mCurTimePiece
 * are instance state read by both paths.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

public class FuncMotionMonitorOpenTime extends DpFunc {

    /**
     * Message code, supplied by the caller, that the handler receives to open the time-piece
     * screen.
     */
    private int mMsgWhat2TimeActivity;
    /**
     * Last value this instance published to "motion_timer_switch", starting false. It is never
     * read back from the device, so an ALL_TIME click toggles relative to the last publish and not
     * the device state.
     */
    private boolean mIsCurrentAllTimeChecked = false;
    /**
     * Sent as the message object on a non-ALL_TIME click. When it is empty, checking a
     * non-ALL_TIME channel opens the time screen instead of publishing.
     */
    private String mCurTimePiece = "";
    private boolean showItem;

    public FuncMotionMonitorOpenTime(int funcType, int iconRes,
                                      IThingMqttCameraDeviceManager thingCameraManager,int msgWhat2TimeActivity, boolean showItem) {
        super(funcType, iconRes, thingCameraManager);
        this.mMsgWhat2TimeActivity = msgWhat2TimeActivity;
        this.showItem = showItem;
    }

    /**
     * Replaces the flag given to the constructor. isSupport reads it on each call, so the change
     * applies from the next visibility check.
     */
    public void setSupport(boolean support) {
        showItem = support;
    }

    @Override
    public String getId() {
        return "FuncMotionMonitorOpenTime";
    }

    @Override
    public boolean isSupport() {
        IThingMqttCameraDeviceManager mThingCameraManager = this.mIThingSmartCamera;
        // All four conditions must hold. For example, a device that has "motion_switch" and also
        // "motion_timer_switch" gets false.
        return mThingCameraManager != null
                && !mThingCameraManager.querySupportByDPCode("motion_timer_switch")//不支持全天模式
                && (mThingCameraManager.querySupportByDPCode("motion_switch")
                || mThingCameraManager.querySupportByDPCode("decibel_switch"))
                && showItem;
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.ipc_alarm_timer_settings);
    }

    @Override
    public String dynamicTypeName() {
        return "cameraSettingMonitor_monitorOpenTimeItem";
    }

    @Override
    public Object getCurrentValue() {
        return "";
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // Only one row, in MIDDLE position with no check status and empty value text.
        list.add(DelegateUtil.generateCheckClickItem(getId(), getDescribe(context),
                "", NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));

        return list;
    }

    @Override
    public void onOperate(String channel, ICameraFunc.OPERATE_TYPE operateType, boolean check, Handler handler) {
        switch (operateType) {
            case CLICK:
                onClick(channel,handler);
                break;
            case CHECK:
                onCheck(channel, check,handler);
                break;
        }
    }

    private void onClick( String channel,Handler handler) {
        // The channel is matched by substring, so any channel that contains the enum constant's
        // name takes the ALL_TIME path.
        if (channel.contains(CameraNotifyModel.SUB_ACTION.ALL_TIME.name())) {
            // Example: the flag is false, so true is published and the flag becomes true. A second
            // click publishes false.
            setMotionMonitorAllTime(!mIsCurrentAllTimeChecked, handler);
        } else {
            handler.sendMessage(MessageUtil.getMessage(mMsgWhat2TimeActivity, mCurTimePiece));
        }
    }

    private void onCheck(String channel, boolean check,Handler handler) {
        if (channel.contains(CameraNotifyModel.SUB_ACTION.ALL_TIME.name())) {
            // The check value is inverted on the ALL_TIME path, so checking it publishes false and
            // unchecking it publishes true.
            setMotionMonitorAllTime(!check,handler);
        } else {
            // Example: with no time piece stored and check true, the time screen is opened. With
            // check false, or with a stored piece, the check value is published directly.
            if (TextUtils.isEmpty(mCurTimePiece) && check) {
                handler.sendEmptyMessage(mMsgWhat2TimeActivity);
            } else {
                setMotionMonitorAllTime(check,handler);
            }
        }
    }

    private void setMotionMonitorAllTime(boolean allTime,Handler handler) {
        // The flag is set before publishDP runs and is not reverted in this code if the publish
        // fails.
        mIsCurrentAllTimeChecked = allTime;
        mIThingSmartCamera.publishDP("motion_timer_switch", allTime, genCommonCallBack(handler));
    }

}
