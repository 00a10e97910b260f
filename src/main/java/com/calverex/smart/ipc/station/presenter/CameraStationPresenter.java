package com.calverex.smart.ipc.station.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.base.utils.CameraSettingThemeUtils;
import com.calverex.smart.ipc.station.bean.SubDeviceCoverBean;
import com.calverex.smart.ipc.station.contract.CameraStationContract;
import com.calverex.smart.ipc.station.model.CameraStationModel;
import com.calverex.smart.sdk.api.ISubDevListener;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The base station's screen: loads its sub-cameras (9000), opens the NVR session of an NVR/DVR
 * station once they are known (9001), follows its siren (2005), its removal (9020) and the
 * sub-cameras' covers (9030).
 */
public class CameraStationPresenter extends BasePresenter {
    private final CameraStationContract.ICameraStationView mView;
    private final CameraStationModel mModel;
    private final String mDevId;

    public CameraStationPresenter(Context context, String devId, CameraStationContract.ICameraStationView view) {
        super(context);
        mView = view;
        mDevId = devId;
        mModel = new CameraStationModel(context, devId, mHandler);
    }

    public void registerSubDevListener(String devId, ISubDevListener listener) {
        mModel.registerListener(devId, listener);
    }

    public void unRegisterSubDevListener(String devId) {
        mModel.unRegisterListener(devId);
    }

    public String getDeviceName() {
        return mModel.getDeviceName();
    }

    public void getSubDevList(String devId) {
        mModel.getStationSubList(devId);
    }

    public boolean isNvrDevice(String devId) {
        return mModel.isNVRDevice(devId);
    }

    public boolean isDeviceOnline() {
        return mModel.inOnline();
    }

    public boolean isShare() {
        return mModel.isShare();
    }

    public boolean isSupportMulti() {
        return mModel.isSupportMulti();
    }

    public String getSupportMulti() {
        return mModel.getSupportMulti();
    }

    public boolean isSupportAlertSiren() {
        return mModel.isSupportAlertSiren();
    }

    public boolean isOpenAlertSiren() {
        return mModel.isOpenAlertSiren();
    }

    public void requestAlertSiren(boolean open) {
        mModel.requestAlertSiren(open);
    }

    public void requestSubDeviceCoverPic(ArrayList<String> deviceIds) {
        mModel.requestSubDeviceCoverPic(deviceIds);
    }

    /** The sub-camera's settings open once its panel configuration is known. */
    public void gotoSubCameraPanelMoreActivity(final String devId) {
        mModel.loadSubCameraPanelConfig(devId, new CameraSettingThemeUtils.OnGetCameraUIConfigListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
                mView.gotoCameraPanelMoreActivity(devId);
            }
        });
    }

    public void onResume() {
        mModel.onResume();
        mModel.getStationSubList(mDevId);
        mView.updateTitle(mModel.getDeviceName());
        mView.updateAlertSirenState(mModel.isOpenAlertSiren());
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 9000:
                if (msg.arg1 == 0) {
                    mView.showDeviceList((List<DeviceBean>) msg.obj);
                    if (mModel.isNVRDevice(mDevId)) {
                        mView.setNvrConnecting();
                        mModel.connectNvr(mDevId);
                    } else {
                        mView.showStationConnected(true);
                    }
                } else {
                    mView.showError();
                }
                break;
            case 9001:
                if (msg.arg1 == 0) {
                    mView.showStationConnected(true);
                } else {
                    mView.showError();
                }
                break;
            case 2005:
                mView.updateAlertSirenState(mModel.isOpenAlertSiren());
                break;
            case 9020:
                mView.finish();
                break;
            case 9030:
                Object covers = ((Result) msg.obj).getObj();
                if (covers instanceof ArrayList) {
                    mView.updateSubDeviceCover((ArrayList<SubDeviceCoverBean>) covers);
                }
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
