package com.calverex.smart.sim.model;

import android.content.Context;
import android.net.Uri;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.device.iotcard.bean.IotCardInfoBean;
import com.calverex.smart.device.iotcard.bean.RealNameAuthBean;
import com.calverex.smart.sdk.api.IThingDataCallback;

/**
 * The cloud's IoT SIM card service through the API gateway.
 */
public class IotCardModel implements IIotCardModel {

    private final Business mBusiness = new Business();

    public IotCardModel(Context context) {
    }

    private static <T> Business.ResultListener<T> forward(IThingDataCallback<T> callback) {
        return new Business.ResultListener<T>() {
            @Override
            public void onFailure(BusinessResponse response, T result, String apiName) {
                callback.onError(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, T result, String apiName) {
                callback.onSuccess(result);
            }
        };
    }

    @Override
    public void getRealNameAuthData(String devId, IThingDataCallback<RealNameAuthBean> callback) {
        ApiParams params = new ApiParams("thing.m.iot.card.realname.get", "1.0");
        params.putPostData("devId", devId);
        mBusiness.asyncRequest(params, RealNameAuthBean.class, forward(callback));
    }

    @Override
    public void fetchIotCardInfo(String iccid, String devId, IThingDataCallback<IotCardInfoBean> callback) {
        ApiParams params = new ApiParams("thing.m.iot.card.info.get", "1.0");
        params.putPostData("iccid", iccid);
        params.putPostData("devId", devId);
        mBusiness.asyncRequest(params, IotCardInfoBean.class, forward(callback));
    }

    @Override
    public void syncRealNameResult(String iccid, String devId, IThingDataCallback<Boolean> callback) {
        ApiParams params = new ApiParams("thing.m.iot.card.realname.sync", "1.0");
        params.putPostData("iccid", iccid);
        params.putPostData("devId", devId);
        mBusiness.asyncRequestBoolean(params, forward(callback));
    }

    @Override
    public void getValueAddedUrl(String uuid, long homeId, IThingDataCallback<Uri> callback) {
        ApiParams params = new ApiParams("thing.m.value.added.service.url", "1.0");
        params.putPostData("uuid", uuid);
        params.putPostData("gid", homeId);
        mBusiness.asyncRequest(params, String.class, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse response, String result, String apiName) {
                callback.onError(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, String result, String apiName) {
                callback.onSuccess(result == null ? null : Uri.parse(result));
            }
        });
    }
}
