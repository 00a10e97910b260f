package com.calverex.smart.outdoor.business;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.outdoor.outdoor.plugin.values.add.api.SmartServiceInfoBean;
import com.calverex.smart.outdoor.util.StringUtils;

import java.util.Map;

/**
 * The cloud calls of the value-added services: a device's service status, kept on the phone once
 * read (ValuesAddServiceImpl reads it back), and the purchase pop-up state of a service.
 */
public class ValuesAddBusiness extends Business {
    private static final String API_VALUES_ADD_STATUS = "thing.m.device.values.add.status";
    private static final String API_VALUES_ADD_POPUP = "thing.m.device.values.add.popup.update";

    public void getDeviceValuesAddStatus(final String devId, Map<String, String> params,
                                         final ResultListener<SmartServiceInfoBean> listener) {
        ApiParams apiParams = new ApiParams(API_VALUES_ADD_STATUS, "1.0");
        apiParams.putPostData("devId", devId);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                apiParams.putPostData(entry.getKey(), entry.getValue());
            }
        }
        asyncRequest(apiParams, SmartServiceInfoBean.class, new ResultListener<SmartServiceInfoBean>() {
            @Override
            public void onFailure(BusinessResponse response, SmartServiceInfoBean bean, String apiName) {
                listener.onFailure(response, bean, apiName);
            }

            @Override
            public void onSuccess(BusinessResponse response, SmartServiceInfoBean bean, String apiName) {
                PreferencesUtil.set(StringUtils.getDeviceValueAddMapKey(devId), JSON.toJSONString(bean));
                listener.onSuccess(response, bean, apiName);
            }
        });
    }

    public void updateValuesAddPopupStatus(String devId, String nameKey, boolean forceUpdate,
                                           ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams(API_VALUES_ADD_POPUP, "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("abilityKey", nameKey);
        apiParams.putPostData("forceUpdate", forceUpdate);
        asyncRequestBoolean(apiParams, listener);
    }
}
