// Stand-in for the IoT cloud SDK: told the highway access token, or why none was given.
package com.calverex.smart.android.user.api;

import com.calverex.smart.android.user.bean.HighwayTokenBean;

public interface IHighwayTokenCallback {
    void onSuccess(HighwayTokenBean highwayTokenBean);

    void onError(String code, String error);
}
