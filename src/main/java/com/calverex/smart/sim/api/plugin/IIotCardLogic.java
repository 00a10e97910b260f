package com.calverex.smart.sim.api.plugin;

import com.calverex.smart.device.iotcard.bean.IotCardInfoBean;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sim.api.listener.IAuthorizationResultCallback;

/**
 * A device's IoT SIM card: its real-name status, data plan and recharge page.
 */
public interface IIotCardLogic {
    void checkCardDataRecharge(String devId, String iccid, IThingDataCallback<IotCardInfoBean> callback);

    void checkIotCardState(String devId);

    void checkRealNameAuthStatus(String devId, IAuthorizationResultCallback callback);

    void navigateToValueAddedUrl(String devId);

    boolean needCertification(String devId);

    void onDestroy();

    boolean supportDataRecharge(String devId);
}
