package com.calverex.smart.ipc.station.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.ipc.station.contract.CameraStationDeviceStorageSelectContract;
import com.calverex.smart.ipc.station.model.CameraStationStorageSelectModel;

/** The choice of the storage the base station records to; the station's answer comes as 9014. */
public class CameraStationStorageSelectPresenter extends BasePresenter {
    private final CameraStationDeviceStorageSelectContract.ICameraStationDeviceStorageSelectView mView;
    private final CameraStationDeviceStorageSelectContract.ICameraStationDeviceStorageSelectModel mModel;

    public CameraStationStorageSelectPresenter(Context context, String devId, CameraStationDeviceStorageSelectContract.ICameraStationDeviceStorageSelectView view) {
        super(context);
        mView = view;
        mModel = new CameraStationStorageSelectModel(context, devId, mHandler);
    }

    public void setStorageMode(int bitValue) {
        if (!mModel.isSupportStationStorageCurSet()) {
            mView.showError();
            return;
        }
        mModel.setStationStorageCurSet(bitValue);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 9014) {
            if (msg.arg1 == 0 && msg.obj instanceof Integer) {
                mView.updateView((Integer) msg.obj);
            } else {
                mView.showError();
            }
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        mModel.onDestroy();
        super.onDestroy();
    }
}
