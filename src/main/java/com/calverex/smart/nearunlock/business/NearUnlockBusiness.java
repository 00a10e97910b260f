package com.calverex.smart.nearunlock.business;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.nearunlockapi.bean.DpValueBean;

public class NearUnlockBusiness extends Business {
    private static final String API_GET_UNLOCK_KEY = "thing.m.device.ble.near.unlock.key";

    /**
     * Asks the cloud for a one-time unlock command of this lock: the data point and its value.
     */
    public void getUnlockPassKey(String devId, Business.ResultListener<DpValueBean> listener) {
        ThingApiParams params = new ThingApiParams(API_GET_UNLOCK_KEY, "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        asyncRequest(params, DpValueBean.class, listener);
    }
}
