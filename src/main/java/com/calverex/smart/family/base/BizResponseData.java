package com.calverex.smart.family.base;

import java.io.Serializable;

/**
 * A family use case's answer: whether it succeeded, its data, and the error code and message when
 * it did not.
 */
public class BizResponseData<T> implements Serializable {
    private boolean success;
    private T data;
    private String errorCode;
    private String errorMsg;

    public BizResponseData() {
    }

    public BizResponseData(T data) {
        this.success = true;
        this.data = data;
    }

    public boolean isSuccess() { return success; }

    public void setSuccess(boolean success) { this.success = success; }

    public T getData() { return data; }

    public void setData(T data) { this.data = data; }

    public String getErrorCode() { return errorCode; }

    public void setErrorCode(String errorCode) { this.errorCode = errorCode; }

    public String getErrorMsg() { return errorMsg; }

    public void setErrorMsg(String errorMsg) { this.errorMsg = errorMsg; }
}
