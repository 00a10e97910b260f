package com.calverex.netdiagnosis.panel.view;

import android.view.View;

import com.calverex.netdiagnosis.panel.bean.NetworkCheckBean;
import com.calverex.smart.panel.usecase.panelmore.bean.RssiExtremityBean;

import java.io.File;
import java.util.List;

/**
 * Contracts of the device network check page: its view, its model and the model's callbacks.
 */
public interface INetworkCheck {

    interface INetworkCheckView {
        void setCheckData(List<NetworkCheckBean> datas, boolean isSuccessTitle);

        void setSystemBarsPadding(View rootView);

        void setUIAndAnimation(boolean isChecking, boolean isSuccess);

        void receiveDeviceLogResult(File deviceLogFile, int state);

        void showUploadBtn(Boolean isShow);

        void showUploadLoading(String tips);

        void hideUploadLoading();

        void showBizToast(String tips);
    }

    interface INetworkCheckModelView {
        List<NetworkCheckBean> getCheckData();

        void getRssiExtremity(String devId, GetRssiExtremityCallback callback);

        void getCheckResultData(String devId, CheckResultCallback callback);
    }

    interface GetRssiExtremityCallback {
        void getRssiExtremityFailure();

        void getRssiExtremitySuccess(RssiExtremityBean bean);
    }

    interface CheckResultCallback {
        void onGetCheckResultFailure();

        void onGetCheckResultSuccess(List<NetworkCheckBean> netCheckList);
    }
}
