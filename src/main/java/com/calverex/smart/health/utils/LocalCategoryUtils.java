package com.calverex.smart.health.utils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.health.atop.bean.LocalValidateVO;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IRequestCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The cloud's local-processing rules of a product, kept per product id once loaded. */
public class LocalCategoryUtils {
    private static final String API_LOCAL_VALIDATE = "thing.m.health.local.validate";
    private static final Map<String, String> validates = new ConcurrentHashMap<>();

    /** The product's validation rule sets, null until they were loaded. */
    public static List<LocalValidateVO> getValidateList(String productId) {
        String json = productId != null ? validates.get(productId) : null;
        return json != null ? JSON.parseArray(json, LocalValidateVO.class) : null;
    }

    /** Loads the product's validation rule sets from the cloud and hands back their JSON. */
    public static void getLocalValidate(String productId, IThingResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        ThingHomeSdk.getRequestInstance().requestWithApiName(API_LOCAL_VALIDATE, "1.0", params, new IRequestCallback() {
            @Override
            public void onSuccess(Object result) {
                String json = JSON.toJSONString(result);
                validates.put(productId, json);
                callback.onSuccess(json);
            }

            @Override
            public void onFailure(String code, String error) {
                callback.onError(code, error);
            }
        });
    }
}
