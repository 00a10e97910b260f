package com.zenlanex.smart.gzlminiapp.smart_api.adapter;

/**
 * Cloud response of a request: success, error code and message, and the raw result.
 */
public class BusinessResponseWrapper {
    private boolean success;
    private String errorCode;
    private String errorMsg;
    private Object result;

    public boolean isSuccess() {
        return success;
    }

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
