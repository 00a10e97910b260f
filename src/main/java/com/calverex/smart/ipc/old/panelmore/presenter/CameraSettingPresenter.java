package com.calverex.smart.ipc.old.panelmore.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.ipc.old.panelmore.activity.CameraFunctionActivity;
import com.calverex.smart.ipc.old.panelmore.activity.CameraInfoActivity;
import com.calverex.smart.ipc.old.panelmore.activity.MotionMonitorActivity;
import com.calverex.smart.ipc.old.panelmore.activity.SettingBellChimeActivity;
import com.calverex.smart.ipc.old.panelmore.activity.SoundCheckActivity;
import com.calverex.smart.ipc.old.panelmore.func.ICameraFunc;
import com.calverex.smart.ipc.old.panelmore.model.CameraSettingModel;
import com.calverex.smart.ipc.old.panelmore.model.ICameraSettingModel;
import com.calverex.smart.ipc.old.panelmore.view.ICameraSettingView;

/**
 * Presenter of the old settings screen. The device information row opens the camera's
 * information; rows open their screens with request codes 30001 (basic
 * features) and 30002 (motion detection), whose return reloads the list; the firmware row opens
 * the firmware upgrade.
 */
public class CameraSettingPresenter extends BasePresenter {
    private static final int REQUEST_BASE_SETTING = 30001;
    private static final int REQUEST_MOTION_MONITOR = 30002;

    private final ICameraSettingView mView;
    private final ICameraSettingModel mModel;
    private int mPIRValue;

    public CameraSettingPresenter(Context context, ICameraSettingView view, String devId) {
        super(context);
        mView = view;
        mModel = new CameraSettingModel(context, mHandler, devId);
        mPIRValue = mModel.getPIRValue();
        updateSettingData();
    }

    public String getDevId() {
        return mModel.getDevId();
    }

    public void updateSettingData() {
        mView.updateSettingList(mModel.getListShowData());
    }

    public void onClick(String key) {
        ICameraFunc func = mModel.getCameraFuncById(key);
        if (func != null) {
            func.onOperate(key, ICameraFunc.OPERATE_TYPE.CLICK, false, mHandler);
        }
    }

    public int getPIRValue() {
        return mPIRValue;
    }

    public void setPIRValue(int value) {
        mPIRValue = value;
    }

    public void publishPIR() {
        mModel.publishPIR(mPIRValue);
    }

    public void enableMontionTracking(boolean open) {
        mModel.enableMotionTracking(open);
    }

    /**
     * Leaving by back: the panel that opened the settings gets an OK result.
     */
    public void exitNormal(Activity activity) {
        activity.setResult(Activity.RESULT_OK);
    }

    public void onResume() {
        mModel.onResume();
    }

    public void onPause() {
        mModel.onPause();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case CameraSettingModel.MSG_BASE_SETTING:
                mView.gotoActivity(CameraFunctionActivity.getGotoFunctionActivityIntent(getDevId(), mContext), REQUEST_BASE_SETTING);
                break;
            case CameraSettingModel.MSG_DEVICE_INFO:
                mView.gotoActivity(CameraInfoActivity.getGotoCameraInfoActivityIntent(getDevId(), mContext));
                break;
            case CameraSettingModel.MSG_MOTION_MONITOR:
                mView.gotoActivity(MotionMonitorActivity.getGotoMovementCheckActivityIntent(getDevId(), mContext), REQUEST_MOTION_MONITOR);
                break;
            case CameraSettingModel.MSG_SOUND_CHECK:
                mView.gotoActivity(SoundCheckActivity.getGotoSoundCheckActivityIntent(getDevId(), mContext));
                break;
            case CameraSettingModel.MSG_CHIME:
                mView.gotoActivity(SettingBellChimeActivity.gotoSettingBellChimeActivity(getDevId(), mContext));
                break;
            case CameraSettingModel.MSG_FIRMWARE_INFO:
                UrlRouterUtils.gotoOTAPanel(mContext, getDevId(), 1);
                break;
            case CameraSettingModel.MSG_NOTIFY_DATA_CHANGED:
                updateSettingData();
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        mModel.onDestroy();
        super.onDestroy();
    }
}
