// Stand-in for the IoT cloud SDK: the envelope of a cloud answer.
package com.calverex.smart.android.network.http;

public class BusinessResponse {
    public boolean success;
    public String errorCode;
    public String errorMsg;
    public String apiName;
    public Object result;
    public long t = System.currentTimeMillis();

    public boolean isSuccess() { return success; }
    public void setSuccess(boolean v) { this.success = v; }
    public String getErrorCode() { return errorCode; }
    public void setErrorCode(String v) { this.errorCode = v; }
    public String getErrorMsg() { return errorMsg; }
    public void setErrorMsg(String v) { this.errorMsg = v; }
    public String getApiName() { return apiName; }
    public void setApiName(String v) { this.apiName = v; }
    public Object getResult() { return result; }
    public void setResult(Object v) { this.result = v; }
    public long getT() { return t; }
    public void setT(long v) { this.t = v; }

    @Override
    public String toString() {
        return "BusinessResponse{success=" + success + ", errorCode=" + errorCode + ", errorMsg=" + errorMsg + ", apiName=" + apiName + "}";
    }
}
