package com.calverex.smart.sim.contract;

import com.calverex.smart.device.iotcard.bean.IotCardInfoBean;
import com.calverex.smart.device.iotcard.bean.RealNameAuthBean;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * The IoT SIM card flow: its presenter and the prompts it shows.
 */
public interface IotCardContract {

    interface IIotCardPresenter {
        void backToHome();

        DeviceBean getDeviceInfo(String devId);

        void gotoCertification(String uri);

        boolean needRealNameCertification(String devId);

        void onDestroy();

        void queryCertificationResult(String iccid, String devId);

        void requestIotCardData(String devId, String iccid, IThingDataCallback<IotCardInfoBean> callback);

        void requestRealNameAuthData(String devId, IThingDataCallback<RealNameAuthBean> callback);

        void requestValueAddedUrl(String devId);

        boolean supportDataRecharge(String devId);
    }

    interface IIotCardDataView {
        void showRechargeTip(String devId, boolean isShared);

        void showCertificationTip(String authUrl);

        void showToast(String message);

        void showErrorTip(String errorCode, String errorMessage);
    }
}
