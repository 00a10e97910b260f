// Stand-in for the IoT cloud SDK's business (HTTP API) layer: each call is answered by this
// machine's cloud (LocalCloud) by API name; an API the cloud does not serve fails with API_NOT_EXIST.
package com.calverex.smart.android.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.CloudApis;

import java.util.ArrayList;
import java.util.List;

public class Business {
    private volatile boolean destroyed;

    public Business() {
    }

    /** The handler is where a remote cloud's answers would be posted; this cloud answers at once. */
    public Business(android.os.Handler handler) {
    }

    public interface ResultListener<T> {
        void onFailure(BusinessResponse bizResponse, T bizResult, String apiName);

        void onSuccess(BusinessResponse bizResponse, T bizResult, String apiName);
    }

    private static BusinessResponse response(ThingApiParams params, boolean ok, String code, String msg, Object result) {
        BusinessResponse r = new BusinessResponse();
        r.setApiName(params.getApiName());
        r.setSuccess(ok);
        r.setErrorCode(code);
        r.setErrorMsg(msg);
        r.setResult(result);
        return r;
    }

    private <T> void run(ThingApiParams params, ResultListener<T> listener, java.util.function.Function<Object, T> convert) {
        if (destroyed) return;
        Object raw;
        try {
            raw = CloudApis.answer(params.getApiName(), params.getApiVersion(), params.allParams(), params.isSessionRequire());
        } catch (CloudApis.ApiException e) {
            if (listener != null) listener.onFailure(response(params, false, e.code, e.getMessage(), null), null, params.getApiName());
            return;
        }
        T value;
        try {
            value = convert.apply(raw);
        } catch (RuntimeException e) {
            if (listener != null) listener.onFailure(response(params, false, "PARSE_ERROR", e.getMessage(), raw), null, params.getApiName());
            return;
        }
        if (listener != null) listener.onSuccess(response(params, true, null, null, raw), value, params.getApiName());
    }

    @SuppressWarnings("unchecked")
    public <T> void asyncRequest(ThingApiParams params, Class<T> cls, ResultListener<T> listener) {
        run(params, listener, raw -> {
            if (raw == null) return null;
            if (cls.isInstance(raw)) return (T) raw;
            if (cls == String.class) return (T) String.valueOf(raw);
            return JSON.parseObject(String.valueOf(raw), cls);
        });
    }

    public <T> void asyncRequest(ThingApiParams params, Class<T> cls, String key, ResultListener<T> listener) {
        asyncRequest(params, cls, listener);
    }

    @SuppressWarnings("unchecked")
    public <T> void asyncRequest(ThingApiParams params, ResultListener<T> listener) {
        run(params, listener, raw -> (T) raw);
    }

    public <T> void asyncArrayList(ThingApiParams params, Class<T> cls, ResultListener<ArrayList<T>> listener) {
        run(params, listener, raw -> {
            ArrayList<T> out = new ArrayList<>();
            if (raw == null) return out;
            List<T> list = JSONArray.parseArray(String.valueOf(raw), cls);
            if (list != null) out.addAll(list);
            return out;
        });
    }

    public void asyncRequestBoolean(ThingApiParams params, ResultListener<Boolean> listener) {
        run(params, listener, raw -> raw instanceof Boolean ? (Boolean) raw : Boolean.parseBoolean(String.valueOf(raw)));
    }

    /** Answers at once, like the asynchronous calls, and hands the answer back. */
    public <T> com.calverex.smart.android.network.business.BusinessResult<T> syncRequest(ThingApiParams params, Class<T> cls) {
        com.calverex.smart.android.network.business.BusinessResult<T> result =
                new com.calverex.smart.android.network.business.BusinessResult<>();
        result.apiName = params.getApiName();
        asyncRequest(params, cls, new ResultListener<T>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, T bizResult, String apiName) {
                result.bizResponse = bizResponse;
                result.bizResult = bizResult;
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, T bizResult, String apiName) {
                result.bizResponse = bizResponse;
                result.bizResult = bizResult;
            }
        });
        return result;
    }

    public void cancelAll() {
    }

    public void onDestroy() {
        destroyed = true;
    }
}
