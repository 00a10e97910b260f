package com.calverex.netdiagnosis.model;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.panel.usecase.panelmore.bean.DevInfoBean;
import com.calverex.smart.panel.usecase.panelmore.bean.RssiExtremityBean;

/**
 * Cloud requests of the device network check: the device's info, its signal threshold and the
 * address of an uploaded log.
 */
public class UploadLogBusiness extends Business {
    private static final String API_DEVICE_INFO = "thing.m.device.info.get";
    private static final String API_RSSI_EXTREMITY = "thing.m.device.rssi.extremity";
    private static final String API_SAVE_LOG_URL = "thing.m.device.log.url.save";

    public void queryDevInfo(String devId, ResultListener<DevInfoBean> listener) {
        ThingApiParams params = new ThingApiParams(API_DEVICE_INFO, "1.0");
        params.putPostData("devId", devId);
        asyncRequest(params, DevInfoBean.class, listener);
    }

    public void getRssiExtremity(String devId, ResultListener<RssiExtremityBean> listener) {
        ThingApiParams params = new ThingApiParams(API_RSSI_EXTREMITY, "1.0");
        params.putPostData("devId", devId);
        asyncRequest(params, RssiExtremityBean.class, listener);
    }

    /** type: 1 the panel's log, 3 the device's log. */
    public void saveUploadLogUrl(String devId, String bizUrl, int type, ResultListener<Boolean> listener) {
        ThingApiParams params = new ThingApiParams(API_SAVE_LOG_URL, "1.0");
        params.putPostData("devId", devId);
        params.putPostData("url", bizUrl);
        params.putPostData("type", type);
        asyncRequestBoolean(params, listener);
    }
}
