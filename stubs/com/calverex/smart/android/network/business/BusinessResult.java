// Stand-in for the IoT cloud SDK: the answer of one business call (envelope and typed result).
package com.calverex.smart.android.network.business;

import com.calverex.smart.android.network.http.BusinessResponse;

public class BusinessResult<T> {
    public BusinessResponse bizResponse;
    public T bizResult;
    public String apiName;

    public BusinessResponse getBizResponse() { return bizResponse; }
    public void setBizResponse(BusinessResponse v) { this.bizResponse = v; }
    public T getBizResult() { return bizResult; }
    public void setBizResult(T v) { this.bizResult = v; }
    public String getApiName() { return apiName; }
    public void setApiName(String v) { this.apiName = v; }
}
