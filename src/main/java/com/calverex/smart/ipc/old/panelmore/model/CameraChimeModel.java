/*
 * Holds a chime mode choice and a chime run time for a camera. init loads both from the camera's
 * current data point values. The setters change only the local copy and post handler messages so
 * the view can redraw. Nothing is written to the camera until setFinal runs. Chime signal reports
 * from the camera become a MSG_FINISH message whose second argument reflects the report status.
 * Until init runs, the getters return NONE, 0 and the full int range.
 */
package com.calverex.smart.ipc.old.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.devicecontrol.mode.ChimeMode;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.stencil.utils.MessageUtil;

public class CameraChimeModel extends BasePanelMoreModel implements ICameraChimeModel {

    private static final String TAG = "CameraChimeModel";
    public static final int MSG_UPDATE_TIME = 101;
    public static final int MSG_UPDATE_BUTTON = 102;
    public static final int MSG_FINISH = 103;

    /**
     * NONE means nothing chosen yet; while the choice stays NONE, setFinal sends nothing.
     */
    private ChimeMode selectedModel = ChimeMode.NONE;
    private int runTime = 0;

    /**
     * These defaults stay in place when the camera lacks chime time support, giving a range of 0
     * to Integer.MAX_VALUE.
     */
    private int maxRunTime = Integer.MAX_VALUE;
    private int minRunTime = 0;

    public CameraChimeModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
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
    public int getRunTime() {
        return runTime;
    }

    @Override
    public ChimeMode getSelectedModel() {
        return selectedModel;
    }

    @Override
    public void init() {
        if (mMQTTCamera.isSupportChime()) {
            // The value is turned into a string so it can be compared with each mode's data point
            // string. A value that matches no mode leaves selectedModel unchanged.
            String chimeValue = String.valueOf(mMQTTCamera.getChimeValue());
            if (ChimeMode.MECHIANEL.getDpValue().equals(chimeValue)) {
                selectedModel = ChimeMode.MECHIANEL;
            } else if (ChimeMode.DIGITAL.getDpValue().equals(chimeValue)) {
                selectedModel = ChimeMode.DIGITAL;
            } else if (ChimeMode.WITHOUT.getDpValue().equals(chimeValue)) {
                selectedModel = ChimeMode.WITHOUT;
            }
        }

        if (mMQTTCamera.isSupportChimeTime()) {
            maxRunTime = (Integer) mMQTTCamera.getChimeMaxRunTime();
            minRunTime = (Integer) mMQTTCamera.getChimeMinRunTime();
            runTime = (Integer) mMQTTCamera.getChimeTimeValue();
        }
    }

    @Override
    public boolean isSupportRunTime() {
        return mMQTTCamera.isSupportChimeTime();
    }

    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        super.onEventMainThread(cameraNotifyModel);
        switch (cameraNotifyModel.getAction()) {
            case CHIME_SIGNAL:
                // A status of 1 posts MSG_FINISH with 0; any other status posts it with 1.
                if (cameraNotifyModel.getStatus() == 1) {
                    mHandler.sendMessage(MessageUtil.getMessage(MSG_FINISH, 0));
                } else {
                    mHandler.sendMessage(MessageUtil.getMessage(MSG_FINISH, 1));
                }
                break;
        }
    }

    @Override
    public void setFinal() {
        L.d(TAG, "model = " + selectedModel + " runtime = " + runTime);
        if (selectedModel != ChimeMode.NONE) {
            mMQTTCamera.setChimeValue(selectedModel);
            // The run time is sent only for DIGITAL mode on cameras that support chime time; other
            // modes send just the mode.
            if (selectedModel == ChimeMode.DIGITAL && mMQTTCamera.isSupportChimeTime()) {
                mMQTTCamera.setChimeTimeValue(runTime);
            }
        }
    }

    @Override
    public void setRunTime(int runTime) {
        // An unchanged value skips both the log and MSG_UPDATE_TIME, so repeated identical seek
        // values cause no redraw.
        if (this.runTime != runTime) {
            this.runTime = runTime;
            L.d(TAG, "set runtime = " + runTime);
            mHandler.sendEmptyMessage(MSG_UPDATE_TIME);
        }
    }

    @Override
    public void setSelectedModel(ChimeMode selectedModel) {
        this.selectedModel = selectedModel;
        L.d(TAG, "model = " + selectedModel);
        // NONE is still stored, but no button update is posted for it.
        if (selectedModel != ChimeMode.NONE) {
            mHandler.sendEmptyMessage(MSG_UPDATE_BUTTON);
        }
    }
}
