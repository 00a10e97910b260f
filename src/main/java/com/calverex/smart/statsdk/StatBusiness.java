/*
 * Sends log payloads to the real-time log API with encrypted parameters, version 1.0 and the
 * payload in the data post field, reporting a Boolean result to the listener asynchronously.
 */
package com.calverex.smart.statsdk;

import android.os.Handler;

import com.calverex.smart.android.base.EncryptApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

class StatBusiness extends Business {
    public static final String API_REPORT_LOG = "m.hades.app.real.time.log";

    public void reportInstantEvent(String data, final Business.ResultListener listener) {
        ThingApiParams thingApiParams = new EncryptApiParams(API_REPORT_LOG, "1.0");
        thingApiParams.putPostData("data", data);
        // The instant path differs from reportLog only in this priority value, -900 against -1000.
        thingApiParams.setPriority(-900);
        asyncRequestBoolean(thingApiParams, listener);
    }

    public void reportLog(String data, final Business.ResultListener listener) {
        ThingApiParams thingApiParams = new EncryptApiParams(API_REPORT_LOG, "1.0");
        thingApiParams.putPostData("data", data);
        thingApiParams.setPriority(-1000);
        asyncRequestBoolean(thingApiParams, listener);
    }

    public StatBusiness(Handler mHandler) {
        super(mHandler);
    }

    public StatBusiness() {

    }
}
