/*
 * Builds report records for method calls and their callbacks. Instances come only from three
 * static factories, which fill the call details and then set errorCode and errorMsg through
 * private chained setters. The status comes either from a fixed value, from JSON in the callback's
 * returned data, or from a failure map. convertParams adds the call fields to the superclass's
 * parameter map for reporting.
 */
package com.calverex.android.universal.base.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

@Keep
public class TUNIMethodReportBean extends TUNIReportBean {

    private static final String EVENT_KEY_MODULE = "module";
    private static final String EVENT_KEY_METHOD_NAME = "methodName";
    private static final String EVENT_KEY_PARAMS = "params";
    private static final String EVENT_KEY_FAIL_MSG = "failMSG";
    private static final String EVENT_KEY_CALLBACK = "callback";

    private final String module;
    private final String methodName;
    private final String params;
    @Nullable
    private final Map<String, Object> fail;
    @Nullable
    private final String returnData;
    /**
     * 调用的状态码
     */
    @Nullable
    private String errorCode;
    /**
     * 调用的状态信息
     */
    @Nullable
    private String errorMsg;

    /**
     * Returns the value under key only if it is a String; a null map, a missing or null value, or
     * a non-String value (the cast fails) all give defaultValue.
     */
    private static String getOrDefault(Map<String, Object> params, String key, String defaultValue) {
        if (params == null || params.get(key) == null) {
            return defaultValue;
        }
        try {
            //noinspection ConstantConditions
            return (String) params.get(key);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    /**
     * Private, so records are made only through toInvoke, toInvokeCB and toInvokeFail; fail and
     * returnData stay null unless the matching factory passes them.
     */
    private TUNIMethodReportBean(String event, String confId, String module, String methodName, String params,
                                 @Nullable Map<String, Object> fail, @Nullable String returnData) {
        super(confId, event);
        this.module = module;
        this.methodName = methodName;
        this.params = params;
        this.fail = fail;
        this.returnData = returnData;
    }

    /**
     * Returns this so the factories can chain setErrorMsg after it.
     */
    private TUNIMethodReportBean setErrorCode(@Nullable String errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    private TUNIMethodReportBean setErrorMsg(@Nullable String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    /**
     * A plain call record with no failure or return data; its status code is fixed at "0".
     */
    public static TUNIMethodReportBean toInvoke(String confId, String module, String methodName, String params) {
        return new TUNIMethodReportBean("TTT_FUNCTION_CALL", confId, module, methodName, params, null, null).setErrorCode("0");
    }

    /**
     * A callback record whose status is read from returnData, for example
     * {"errorCode":"1","errorMsg":"x"} gives code "1" and message "x".
     */
    public static TUNIMethodReportBean toInvokeCB(String confId, String module, String methodName, String params, String returnData) {
        TUNIMethodReportBean tuniMethodReportBean = new TUNIMethodReportBean("TTT_FUNCTION_CALLBACK", confId, module, methodName, params, null, returnData);
        // Null or empty returnData skips parsing, so errorCode and errorMsg stay null.
        if (!TextUtils.isEmpty(returnData)) {
            try {
                JSONObject jsonObject = JSON.parseObject(returnData);
                if (jsonObject != null) {
                    tuniMethodReportBean
                            .setErrorCode(jsonObject.getString("errorCode"))
                            .setErrorMsg(jsonObject.getString("errorMsg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return tuniMethodReportBean;
    }

    /**
     * Uses the same event name as toInvoke but keeps the fail map and takes its status from the
     * map's "errorCode" and "errorMsg" entries.
     */
    public static TUNIMethodReportBean toInvokeFail(String confId, String module, String methodName, String params,
                                                    Map<String, Object> fail) {
        TUNIMethodReportBean tuniMethodReportBean = new TUNIMethodReportBean("TTT_FUNCTION_CALL", confId, module, methodName, params, fail, null);
        tuniMethodReportBean
                .setErrorCode(getOrDefault(fail, "errorCode", null))
                .setErrorMsg(getOrDefault(fail, "errorMsg", null));
        return tuniMethodReportBean;
    }


    /**
     * Adds the five call fields on top of the superclass entries; null fields are put as null, not
     * left out.
     */
    @Override
    public Map<String, Object> convertParams() {
        Map<String, Object> superParams = super.convertParams();
        superParams.put(EVENT_KEY_MODULE, module);
        superParams.put(EVENT_KEY_METHOD_NAME, methodName);
        superParams.put(EVENT_KEY_PARAMS, params);
        superParams.put(EVENT_KEY_FAIL_MSG, fail);
        superParams.put(EVENT_KEY_CALLBACK, returnData);
        return superParams;
    }

    /**
     * 调用的状态码
     */
    public @Nullable String getErrorCode() {
        return errorCode;
    }

    /**
     * 调用的状态信息
     */
    public @Nullable String getErrorMsg() {
        return errorMsg;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getModule() {
        return module;
    }

    public String getParams() {
        return params;
    }
}
