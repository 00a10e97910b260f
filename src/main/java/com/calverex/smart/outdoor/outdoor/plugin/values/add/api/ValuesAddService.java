package com.calverex.smart.outdoor.outdoor.plugin.values.add.api;

import android.app.Activity;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.api.service.MicroService;

import java.util.Map;

/**
 * The value-added services of outdoor devices: a device's service status from the cloud and as
 * stored on the phone, the notice-method picker and the purchase pop-up state.
 */
public abstract class ValuesAddService extends MicroService {

    public abstract void getDeviceValueAddCloudStatus(String devId, Map<String, String> params,
                                                      Business.ResultListener<SmartServiceInfoBean> listener);

    public abstract String getDeviceValuesAddLocalStatus(String devId);

    public abstract void selectAlarmMode(Activity activity, Map<String, Boolean> param, ValuesAddCallback callback);

    public abstract void updateDeviceValuesAddPopup(String devId, String nameKey, boolean forceUpdate,
                                                    Business.ResultListener<Boolean> listener);
}
