package com.calverex.smart.sim.model;

import android.net.Uri;

import com.calverex.smart.device.iotcard.bean.IotCardInfoBean;
import com.calverex.smart.device.iotcard.bean.RealNameAuthBean;
import com.calverex.smart.sdk.api.IThingDataCallback;

/**
 * The cloud's IoT SIM card service.
 */
public interface IIotCardModel {
    void getRealNameAuthData(String devId, IThingDataCallback<RealNameAuthBean> callback);

    void fetchIotCardInfo(String iccid, String devId, IThingDataCallback<IotCardInfoBean> callback);

    void syncRealNameResult(String iccid, String devId, IThingDataCallback<Boolean> callback);

    void getValueAddedUrl(String uuid, long homeId, IThingDataCallback<Uri> callback);
}
