// Stand-in for the IoT cloud SDK: IIGetHomeWetherSketchCallBack.
package com.calverex.smart.home.sdk.callback;

import com.calverex.smart.home.sdk.bean.WeatherBean;

public interface IIGetHomeWetherSketchCallBack {
    void onSuccess(WeatherBean result);

    void onFailure(String errorCode, String errorMsg);
}
