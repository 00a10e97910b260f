package com.calverex.smart.ipc.station.contract;

import com.calverex.smart.camera.base.model.IPanelModel;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

/** The choice of the storage device the base station records to. */
public interface CameraStationDeviceStorageSelectContract {

    interface ICameraStationDeviceStorageSelectView {
        void showError();

        void updateView(int curStationPriviewStorageValue);
    }

    interface ICameraStationDeviceStorageSelectModel extends IPanelModel {
        boolean isSupportStationStorageCurSet();

        void setStationStorageCurSet(int location);

        void onEventMainThread(CameraNotifyModel bean);
    }
}
