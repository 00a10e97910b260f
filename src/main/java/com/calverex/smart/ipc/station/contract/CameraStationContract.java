package com.calverex.smart.ipc.station.contract;

import com.calverex.smart.camera.base.model.IPanelModel;
import com.calverex.smart.camera.base.utils.CameraSettingThemeUtils;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.station.bean.SubDeviceCoverBean;
import com.calverex.smart.sdk.api.ISubDevListener;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/** The base station's screen: its sub-cameras, its siren and its NVR session. */
public interface CameraStationContract {

    interface ICameraStationView {
        void gotoCameraPanelMoreActivity(String deviceId);

        void setNvrConnecting();

        void setStationOnline(boolean isOnLine);

        void showDeviceList(List<DeviceBean> deviceBeanList);

        void showError();

        void showStationConnected(boolean success);

        void updateAlertSirenState(boolean booleanAlarm);

        void updateSubDeviceCover(ArrayList<SubDeviceCoverBean> subDeviceCoverBeans);

        void updateTitle(String title);

        void finish();
    }

    interface ICameraStationModel extends IPanelModel {
        void getStationSubList(String devId);

        boolean isNVRDevice(String gatewayDeviceId);

        boolean isOpenAlertSiren();

        boolean isSupportAlertSiren();

        void loadSubCameraPanelConfig(String devId, CameraSettingThemeUtils.OnGetCameraUIConfigListener l);

        void onEventMainThread(CameraNotifyModel event);

        void registerListener(String devId, ISubDevListener iSubDevListener);

        void requestAlertSiren(boolean isOpen);

        void requestSubDeviceCoverPic(ArrayList<String> deviceIds);

        void unRegisterListener(String devId);
    }
}
