/*
 * Base of a singly linked chain that inspects, rewrites or blocks mini app API calls and their
 * results through a shared InterceptorInfo. Subclasses implement onInterceptApi and may override
 * the async and result hooks, while the non-hook methods decide how a call moves along the links.
 * Synchronous calls stop at the first link that returns CONSUMED, while results pass through every
 * link in order. setNextInterceptor links the chain together, and updateMiniAppInfo and
 * notifyUpdate are empty hooks.
 */
package com.zenlanex.smart.gzlminiapp.core.interceptor;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.InterceptorCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLSuccessFailCallback;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

public abstract class BaseInterceptor {
    /**
     * Single link to the following interceptor; null marks the end of the chain.
     */
    private BaseInterceptor nextInterceptor;

    /**
     * Both result helpers wrap the payload with TUNIResultUtil and hand it over as a JSON string.
     * A null callback is ignored.
     */
    public void callbackFailResult(IGZLSuccessFailCallback<String> callback, TUNIPluginError error) {
        if (callback != null)
            callback.onFail(JSON.toJSONString(TUNIResultUtil.syncError(error)));
    }

    public void callbackSuccessResult(IGZLSuccessFailCallback<String> callback, Object data) {
        if (callback != null)
            callback.onSuccess(JSON.toJSONString(TUNIResultUtil.syncSuccess(data)));
    }

    public BaseInterceptor getNextInterceptor() {
        return nextInterceptor;
    }

    /**
     * Expects params shaped like {"data":{...}}: {"data":{"path":"a"}} with key "path" returns
     * "a". Empty or unparseable params, a missing data object or a missing key all give an empty
     * string, never null.
     */
    public String getParamByKey(String params, String key) {
        if (TextUtils.isEmpty(params)) return "";
        try {
            JSONObject jsonObject = JSON.parseObject(params);
            if (jsonObject != null && jsonObject.containsKey("data")) {
                JSONObject value = jsonObject.getJSONObject("data");
                if (value != null && value.containsKey(key)) {
                    return value.getString(key);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * This link's onInterceptApi runs first, and only a NEXT result reaches the following link.
     * The first CONSUMED therefore ends the walk and is what gets returned.
     */
    public DealAction interceptApi(@NonNull InterceptorInfo interceptorInfo, @Nullable IGZLSuccessFailCallback<String> callback) {

        DealAction dealAction = onInterceptApi(interceptorInfo, callback);
        if (dealAction == DealAction.NEXT && getNextInterceptor() != null) {
            dealAction = getNextInterceptor().interceptApi(interceptorInfo, callback);
        }

        return dealAction;

    }

    /**
     * Runs only this link's async hook and relays its outcome. It does not move on to the
     * following link; the caller's onNext handler decides that.
     */
    public void interceptApiAsync(@NonNull InterceptorInfo interceptorInfo, @Nullable IGZLSuccessFailCallback<String> callback, InterceptorCallback interceptorCallback) {
        onInterceptApiAsync(interceptorInfo, callback, new InterceptorCallback() {
            @Override
            public void onNext() {
                interceptorCallback.onNext();
            }

            @Override
            public void onConsumed() {
                interceptorCallback.onConsumed();
            }
        });
    }


    /**
     * Every link runs. Each link's output is stored in interceptorInfo.result before the following
     * link reads it, and the last link's output is returned.
     */
    public String interceptResult(@NonNull InterceptorInfo interceptorInfo) {
        String result = onInterceptResult(interceptorInfo);
        interceptorInfo.result = result;
        if (getNextInterceptor() != null) {
            result = getNextInterceptor().interceptResult(interceptorInfo);
            interceptorInfo.result = result;
        }
        return result;

    }

    public abstract DealAction onInterceptApi(@NonNull InterceptorInfo interceptorInfo, @Nullable IGZLSuccessFailCallback<String> callback);


    public String onInterceptResult(@NonNull InterceptorInfo interceptorInfo) {
        return interceptorInfo.result;
    }

    public void onInterceptApiAsync(@NonNull InterceptorInfo interceptorInfo, @Nullable IGZLSuccessFailCallback<String> callback, @NonNull InterceptorCallback interceptorCallback) {
        interceptorCallback.onNext();
    }


    /**
     * Returns the argument, not this, so calls chain into a list:
     * a.setNextInterceptor(b).setNextInterceptor(c) builds a, b, c.
     */
    public BaseInterceptor setNextInterceptor(BaseInterceptor interceptor) {
        nextInterceptor = interceptor;
        return interceptor;
    }

    /**
     * Empty hooks that subclasses may override to react to app or info changes.
     */
    public void notifyUpdate(MiniApp miniApp) {

    }

    public void updateMiniAppInfo(MiniAppInfo miniAppInfo) {
    }


    public enum DealAction {
        NEXT,
        CONSUMED,
    }
}
