/*
 * Carries a success flag, an optional payload and an error code and message from launch checks;
 * getErrorDetail turns a numeric code into a localized message.
 */
package com.zenlanex.smart.gzlminiapp.core.check;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.R;

@Keep
public class GZLCheckResult<T> {

    @Nullable
    public T data;
    public String errorCode;
    public String errorMessage;
    public boolean isSuccess;

    public GZLCheckResult(boolean isSuccess) {
        this(isSuccess, null, null);
    }

    /**
     * Leaves errorCode and errorMessage null.
     */
    public GZLCheckResult(boolean isSuccess, T data) {
        this.isSuccess = isSuccess;
        this.data = data;
    }

    public String getErrorDetail(Context context) {
        // Only all-digit codes use the localized template, e.g. 10014 is formatted into
        // gzl_load_miniapp_error; a code like E01, an empty code or null falls back to
        // errorMessage, which may itself be null.
        if (!TextUtils.isEmpty(this.errorCode) && this.errorCode.matches("[0-9]+")) {
            return context.getString(R.string.gzl_load_miniapp_error, this.errorCode);
        }
        return this.errorMessage;
    }

    public GZLCheckResult(boolean isSuccess, String errorCode, String errorMessage) {
        this.isSuccess = isSuccess;
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
    }

    public GZLCheckResult(boolean isSuccess, String errorCode, String errorMessage, T data) {
        this.isSuccess = isSuccess;
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
        this.data = data;
    }

    /**
     * The single string is treated as the message, with the code left null.
     */
    public GZLCheckResult(boolean isSuccess, String errorMessage) {
        this(isSuccess, (String) null, errorMessage);
    }
}
