/*
 * Holds a pending chime mode and run time for one device, which init loads from the device and
 * setFinal writes back. The setters change only local state and post MSG_UPDATE_BUTTON or
 * MSG_UPDATE_TIME so the view can refresh; nothing reaches the device until setFinal. Device
 * results arrive as CHIME_SIGNAL events and are passed on as MSG_FINISH. Until init runs, the
 * getters report NONE, a run time of 0 and a range of 0 to Integer.MAX_VALUE.
 */
package com.calverex.smart.camera.whitepanel.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.model.BaseMqttModel;
import com.calverex.smart.camera.devicecontrol.mode.ChimeMode;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.stencil.utils.MessageUtil;

public class CameraChimeModel extends BaseMqttModel implements ICameraChimeModel {
    private static final String TAG = "CameraChimeModel";

    private ChimeMode selectedModel = ChimeMode.NONE;
    private int runTime = 0; //default 0
    /**
     * These unbounded defaults stay in place when the device lacks chime time support, because
     * init overwrites them only when that support is reported.
     */
    private int maxRunTime = Integer.MAX_VALUE;
    private int minRunTime = 0;

    public CameraChimeModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
    }

    @Override
    public boolean isInitCamera() {
        return false;
    }


    @Override
    public void setSelectedModel(ChimeMode selectedModel) {
        this.selectedModel = selectedModel;
        // NONE means nothing is chosen, so the field is updated without asking the view to refresh
        // the button.
        if (this.selectedModel != ChimeMode.NONE) {
            mHandler.sendEmptyMessage(MSG_UPDATE_BUTTON);
        }
    }

    @Override
    public ChimeMode getSelectedModel() {
        return this.selectedModel;
    }

    @Override
    public int getMaxRunTime() {
        return maxRunTime;
    }

    @Override
    public int getMinRunTime() {
        return minRunTime;
    }

    @Override
    public boolean isSupportRunTime() {
        return mMQTTCamera.isSupportChimeTime();
    }

    @Override
    public void setRunTime(int time) {

        // A message is posted only on a real change; for example, setting 30 when runTime is
        // already 30 posts nothing.
        if (this.runTime != time) {
            this.runTime = time;
            mHandler.sendEmptyMessage(MSG_UPDATE_TIME);
        }

    }

    @Override
    public int getRunTime() {
        return this.runTime;
    }

    @Override
    public boolean isConnect() {
        return false;
    }

    @Override
    public void setFinal() {
        if (this.selectedModel != ChimeMode.NONE) {
            mMQTTCamera.setChimeValue(this.selectedModel);
            // The run time is written only for DIGITAL, and only when the device supports it; the
            // other modes send just the mode value.
            if (this.selectedModel == ChimeMode.DIGITAL && mMQTTCamera.isSupportChimeTime()) {
                mMQTTCamera.setChimeTimeValue(this.runTime);
            }
        }
    }

    @Override
    public void init() {
        boolean isHaveChime = mMQTTCamera.isSupportChime();
        if (isHaveChime) {
            String chimeValue = (String) mMQTTCamera.getChimeValue();
            // A value that matches none of the three modes leaves selectedModel as it was.
            if (ChimeMode.MECHIANEL.getDpValue().equals(chimeValue)) {
                selectedModel = ChimeMode.MECHIANEL;
            } else if (ChimeMode.DIGITAL.getDpValue().equals(chimeValue)) {
                selectedModel = ChimeMode.DIGITAL;
            } else if (ChimeMode.WITHOUT.getDpValue().equals(chimeValue)) {
                selectedModel = ChimeMode.WITHOUT;
            }
        }
        if (mMQTTCamera.isSupportChimeTime()) {
            maxRunTime = (int) mMQTTCamera.getChimeMaxRunTime();
            minRunTime = (int) mMQTTCamera.getChimeMinRunTime();
            runTime = (int) mMQTTCamera.getChimeTimeValue();
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel object) {
        super.onEventMainThread(object);
        switch (object.getAction()) {
            case CHIME_SIGNAL:
                // Status 1 is reported as MSG_FINISH with 0, and every other status as MSG_FINISH
                // with 1.
                if (object.getStatus() == 1) {
                    mHandler.sendMessage(MessageUtil.getMessage(MSG_FINISH, 0));
                } else {
                    mHandler.sendMessage(MessageUtil.getMessage(MSG_FINISH, 1));
                }
                break;
        }
    }

    public static final int MSG_UPDATE_TIME = 0x65;
    public static final int MSG_UPDATE_BUTTON = 0x66;
    public static final int MSG_FINISH = 0x67;
}
