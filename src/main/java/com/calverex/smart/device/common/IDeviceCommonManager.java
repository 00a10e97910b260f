package com.calverex.smart.device.common;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.device.common.bean.ConfigBean;
import com.calverex.smart.home.sdk.bean.ProductRefBean;

import java.util.ArrayList;

/**
 * The device business layer's access to common device queries (DeviceBusinessDataManager hands it out).
 */
public interface IDeviceCommonManager {
    /** The cloud's device page settings (guide addresses, thresholds). */
    void getConfig(Business.ResultListener<ConfigBean> listener);

    /** The configuration of the products (a JSON array of product ids) in a home. */
    void getProductConfig(String productIds, long gid, Business.ResultListener<ArrayList<ProductRefBean>> listener);

    void onDestroy();
}
