/*
 * Result of an extension API call, built only through its static factories because the constructor
 * is private.
 */
package com.zenlanex.smart.gzlminiapp.core.api.miniapp;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

public class ExtApiResult {

    /**
     * Keep stops code shrinking from removing or renaming this field.
     */
    @Keep
    @Nullable
    public Object data;
    public boolean isSuccess;
    @Nullable
    public String errorCode;
    @Nullable
    public String errorMsg;

    /**
     * @param data 有 data 的成功数据
     * */
    public static ExtApiResult newSuccessResult(Object data) {
        return new ExtApiResult(true, data,null,null);
    }

    /**
     * 没有 data 的成功数据
     * */
    public static ExtApiResult newSuccessResult() {
        return new ExtApiResult(true, null,null,null);
    }

    /**
     * Success results have null errorCode and errorMsg.
     */
    private ExtApiResult(boolean isSuccess, @Nullable Object data, @Nullable String errorCode, @Nullable String errorMsg) {
        this.data = data;
        this.isSuccess = isSuccess;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /**
     * Failure results always have null data.
     */
    public static ExtApiResult newFailResult(String errorCode,String errorMsg) {
        return new ExtApiResult(false,null,errorCode,errorMsg);
    }
}
