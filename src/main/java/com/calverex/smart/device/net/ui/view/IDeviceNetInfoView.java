package com.calverex.smart.device.net.ui.view;

import com.calverex.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean;

public interface IDeviceNetInfoView {
    void showWifiInfo(CurrentWifiInfoBean info);

    void showOfflineDialog();
}
