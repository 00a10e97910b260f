// Stand-in for the IoT cloud SDK: the key of an encrypted message image.
package com.calverex.smart.sdk.bean.message;

public class MessageEncryptImageKeyBean {
    public String businessNo;
    public String businessKey;

    public String getBusinessNo() { return businessNo; }
    public void setBusinessNo(String v) { this.businessNo = v; }
    public String getBusinessKey() { return businessKey; }
    public void setBusinessKey(String v) { this.businessKey = v; }
}
