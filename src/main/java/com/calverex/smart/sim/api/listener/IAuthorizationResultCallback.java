package com.calverex.smart.sim.api.listener;

import com.calverex.smart.device.iotcard.bean.RealNameAuthBean;

public interface IAuthorizationResultCallback {
    void onSuccess(RealNameAuthBean realNameAuthBean);

    void onError(String code, String error);
}
