/*
 * Exposes a camera's motion-alarm schedule to a settings screen: a time-piece value and an all-day
 * switch. Each is read and written through the inherited camera connection, and only when the
 * camera reports support for it. Writes are asynchronous; their outcome arrives later as a camera
 * notification, which onEventMainThread maps to one of the handler message codes declared here.
 * With no camera or no support, the getters return null or false and the setters do nothing.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

public class CameraLocalAlarmOpenTimeModel extends BasePanelMoreModel implements ICameraAlarmOpenTimeModel {

    /**
     * Message codes sent to the inherited handler after the camera reports back on a time-piece or
     * all-day write; the receiving handler must switch on these same values.
     */
    public static final int MSG_SET_TIME_PIECE_SUC = 10001;
    public static final int MSG_SET_TIME_PIECE_FAIL = 10002;
    public static final int MSG_SET_ALL_TIME_SUC = 10003;
    public static final int MSG_SET_ALL_TIME_FAIL = 10004;

    public CameraLocalAlarmOpenTimeModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);

    }

    /**
     * Returns null when there is no camera or no time-piece support, so callers must tell that
     * case apart from a real value.
     */
    @Override
    public String getMotionMonitorTimePieceValue() {
        if (mMQTTCamera != null && mMQTTCamera.isSupportMotionMonitorTimePiece()) {
            return mMQTTCamera.getMotionMonitorTimePieceValue();
        }
        return null;
    }

    @Override
    public boolean isMotionAllTimeOpen() {
        if (mMQTTCamera != null && mMQTTCamera.isSupportMotionMonitorAllTimeOpen()) {
            return mMQTTCamera.isMotionMonitorAllTimeOpen();
        }
        return false;
    }

    /**
     * Uses the same support check as getMotionMonitorTimePieceValue but never reads the value
     * itself.
     */
    @Override
    public boolean isSupportDp114() {
        if (mMQTTCamera != null) {
            return mMQTTCamera.isSupportMotionMonitorTimePiece();
        }
        return false;
    }

    /**
     * Uses the same support check as isMotionAllTimeOpen, without reading the switch state.
     */
    @Override
    public boolean isSupportDp135() {
        if (mMQTTCamera != null) {
            return mMQTTCamera.isSupportMotionMonitorAllTimeOpen();
        }
        return false;
    }

    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        super.onEventMainThread(cameraNotifyModel);
        // Skips notifications tagged with another model's identity hash; the base class has
        // already handled them.
        if (cameraNotifyModel.getHashCode() != System.identityHashCode(this)) {
            return;
        }
        switch (cameraNotifyModel.getAction()) {
            case MOTION_MONITOR:
                // The sub-action picks which success and failure pair to send, and status 1 means
                // success. A motion-monitor event with neither sub-action sends 1203 instead.
                if (CameraNotifyModel.SUB_ACTION.TIME_PIECE == cameraNotifyModel.getSubAction()) {
                    if (cameraNotifyModel.getStatus() == 1) {
                        mHandler.sendEmptyMessage(MSG_SET_TIME_PIECE_SUC);
                    } else {
                        mHandler.sendEmptyMessage(MSG_SET_TIME_PIECE_FAIL);
                    }
                } else if (CameraNotifyModel.SUB_ACTION.ALL_TIME == cameraNotifyModel.getSubAction()) {
                    if (cameraNotifyModel.getStatus() == 1) {
                        mHandler.sendEmptyMessage(MSG_SET_ALL_TIME_SUC);
                    } else {
                        mHandler.sendEmptyMessage(MSG_SET_ALL_TIME_FAIL);
                    }
                } else {
                    mHandler.sendEmptyMessage(1203);
                }
                break;
            default:
        }
    }

    /**
     * Does nothing without all-day support. On a supported camera the result comes back later
     * through onEventMainThread as MSG_SET_ALL_TIME_SUC or MSG_SET_ALL_TIME_FAIL.
     */
    @Override
    public void setMotionAlarmModelAll(boolean isChecked) {
        if (mMQTTCamera != null && mMQTTCamera.isSupportMotionMonitorAllTimeOpen()) {
            mMQTTCamera.setMotionMonitorAllTime(isChecked);
        }
    }

    @Override
    public void setMotionMonitorTimePieceValue(String value) {
        if (mMQTTCamera != null && mMQTTCamera.isSupportMotionMonitorTimePiece()) {
            mMQTTCamera.setMotionMonitorTimePiece(value);
        }
    }
}
