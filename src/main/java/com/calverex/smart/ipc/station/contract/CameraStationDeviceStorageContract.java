package com.calverex.smart.ipc.station.contract;

import com.calverex.smart.camera.base.model.IPanelModel;
import com.calverex.smart.camera.devicecontrol.bean.CameraSDInfoBean;

/** One storage device of the base station: its state and space, format and ejection. */
public interface CameraStationDeviceStorageContract {

    interface ICameraStationDeviceStorageView {
        void confirmSDCardFormatDialog();

        void dismissSDCardNoneDialog();

        void showSDCardErrorDialog();

        void showSDCardFormat();

        void showSDCardMerroylessDialog();

        void showSDCardNoneDialog();

        void showTimeOutDialog();

        void updateStorageView(CameraSDInfoBean bean);

        void showLoading();

        void hideLoading();

        void finish();
    }

    interface ICameraStationDeviceStorageModel extends IPanelModel {
        void format(int formatType);

        void isExistStorage(int channelId);

        boolean isSupportUmountSDCard();

        void requestFormatPercent(int channelId);

        void requestStorage(int channel);

        void requestUmountSDCard();
    }
}
