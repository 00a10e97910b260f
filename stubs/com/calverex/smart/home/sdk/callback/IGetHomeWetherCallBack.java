// Stand-in for the IoT cloud SDK: IGetHomeWetherCallBack.
package com.calverex.smart.home.sdk.callback;

import com.calverex.smart.home.sdk.bean.DashBoardBean;

import java.util.List;

public interface IGetHomeWetherCallBack {
    void onSuccess(List<DashBoardBean> result);

    void onFailure(String errorCode, String errorMsg);
}
