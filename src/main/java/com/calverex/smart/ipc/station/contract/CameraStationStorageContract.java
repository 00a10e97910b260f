package com.calverex.smart.ipc.station.contract;

import com.calverex.smart.camera.base.model.IPanelModel;

/** The base station's storage page: the storage it supports and the one it uses. */
public interface CameraStationStorageContract {

    interface ICameraStationStorageView {
        void updateStorageView(int selectWorkstyle);

        void updateStorageShow(int value);
    }

    interface ICameraStationStorageModel extends IPanelModel {
        void getStorageInfo();

        void getCurStorage();
    }
}
