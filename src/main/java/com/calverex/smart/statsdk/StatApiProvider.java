/*
 * Implements ApiProvider with app-level services: logging forwarded to L, log upload and teardown
 * through one StatBusiness, a database key from global preferences, a device id from PhoneUtil and
 * the wall-clock time.
 */
package com.calverex.smart.statsdk;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.PhoneUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.statsdk.utils.Log;

class StatApiProvider implements ApiProvider {

    private StatBusiness mStatBusiness = new StatBusiness();

    public StatApiProvider() {
    }

    @Override
    public Log getLog() {
        // A new adapter is created on each call, and each level maps to the same level of L.
        return new Log() {
            @Override
            public void d(String tag, String msg) {
                L.d(tag, msg);
            }

            @Override
            public void v(String tag, String msg) {
                L.v(tag, msg);
            }

            @Override
            public void i(String tag, String msg) {
                L.i(tag, msg);
            }

            @Override
            public void e(String tag, String msg) {
                L.e(tag, msg);
            }
        };
    }

    @Override
    public void onDestroy() {
        mStatBusiness.onDestroy();
    }

    @Override
    public void reportLog(String data, Business.ResultListener listener) {
        mStatBusiness.reportLog(data,listener);
    }

    @Override
    public String getDBKey() {
        // Key read from the global preferences under the name "IotOs".
        return PreferencesUtil.getGlobalPrefrencesKey("IotOs");
    }

    @Override
    public String getDeviceId() {
        return PhoneUtil.getDeviceID(ThingSdk.getApplication());
    }

    @Override
    public Long getCurrentTimeStamp() {
        return System.currentTimeMillis();
    }


}
