package com.calverex.smart.device.common;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.device.common.bean.ConfigBean;

/**
 * The device business layer's access to common device queries (DeviceBusinessDataManager hands it out).
 */
public interface IDeviceCommonManager {
    /** The cloud's device page settings (guide addresses, thresholds). */
    void getConfig(Business.ResultListener<ConfigBean> listener);

    void onDestroy();
}
