package com.calverex.smart.ipc.station.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.ipc.station.contract.CameraStationStorageContract;
import com.calverex.smart.ipc.station.model.CameraStationStorageModel;

/** The base station's storage page: the storage it supports, then the storage it uses. */
public class CameraStationStorageManagePresenter extends BasePresenter {
    private final CameraStationStorageContract.ICameraStationStorageView mView;
    private final CameraStationStorageContract.ICameraStationStorageModel mModel;

    public CameraStationStorageManagePresenter(Context context, String devId, CameraStationStorageContract.ICameraStationStorageView view) {
        super(context);
        mView = view;
        mModel = new CameraStationStorageModel(context, devId, mHandler);
    }

    public void getStationStorageInfo() {
        mModel.getStorageInfo();
    }

    public void getCurStationStorage() {
        mModel.getCurStorage();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case CameraStationStorageModel.MSG_STATION_STORAGE_INFO_SUC:
                mView.updateStorageView((Integer) ((Result) msg.obj).getObj());
                break;
            case CameraStationStorageModel.MSG_STATION_STORAGE_INFO_FAIL:
                mView.updateStorageView(0);
                break;
            case CameraStationStorageModel.MSG_STATION_STORAGE_CUR_SET:
                mView.updateStorageShow((Integer) ((Result) msg.obj).getObj());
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
