package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.panelmore.activity.CameraMicSensitivitySettingActivity;
import com.calverex.smart.ipc.panelmore.model.CameraVoiceVolumeAdjustModel;
import com.calverex.smart.ipc.panelmore.model.ICameraVoiceVolumeAdjust;

/**
 * Presenter of the device sound's screen ("camera_volume_adjust"): the volume slider sets the
 * camera's volume, the microphone row opens its sensitivity.
 */
public class CameraVoiceVolumeAdjustPresenter extends BasePanelMorePresenter {
    private IBaseListView mView;
    private ICameraVoiceVolumeAdjust mModel;
    private String mDevId;

    public CameraVoiceVolumeAdjustPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mView = view;
        mDevId = devId;
        mModel = new CameraVoiceVolumeAdjustModel(context, devId, mHandler);
        setmModel(mModel);
        updateSettingList();
    }

    public void updateSettingList() {
        mView.updateSettingList(mModel.getListShowData());
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case CameraVoiceVolumeAdjustModel.MSG_DEVICE_VOLUME_SETTING_SUCC:
            case CameraVoiceVolumeAdjustModel.MSG_DEVICE_VOLUME_SETTING_FAIL:
                updateSettingList();
                break;
            case 1412:
                mView.gotoActivity(CameraMicSensitivitySettingActivity.getJumpIntent(mContext, mDevId));
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    public void onClick(String key) {
        mModel.onOperateClickItem(key);
    }

    /** The screen has no switch rows; a switch is taken as a tap on its row. */
    public void onSwitched(String key, boolean close) {
        mModel.onOperateClickItem(key);
    }

    public void onProgressChanged(String key, int progress) {
        mModel.onProgressChanged(key, progress);
    }
}
