package com.calverex.android.universal.base;

/**
 * The result a plugin returns to its page, sent as JSON: errorCode 0 with data on success, else
 * an error code, its message and the inner error details.
 */
public class ThingPluginResult<T> {
    public int errorCode;
    public String errorMsg;
    public T data;
    /**
     * Details of the failure under the error code (for example an SDK error code and text).
     */
    public ErrorInfo innerError;

    public ThingPluginResult() {
    }

    public ThingPluginResult(T data) {
        this.data = data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public ErrorInfo getInnerError() {
        return innerError;
    }

    public void setInnerError(ErrorInfo innerError) {
        this.innerError = innerError;
    }

    public static class ErrorInfo {
        public String errorCode;
        public String errorMsg;

        public ErrorInfo() {
        }

        public ErrorInfo(String errorCode, String errorMsg) {
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
        }

        public String getErrorCode() {
            return errorCode;
        }

        public String getErrorMsg() {
            return errorMsg;
        }
    }
}
