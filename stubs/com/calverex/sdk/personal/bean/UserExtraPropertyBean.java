// Stand-in for the IoT cloud SDK: one extra property (switch) of the account.
package com.calverex.sdk.personal.bean;

public class UserExtraPropertyBean {
    public String code;
    public String value;
    public int status;

    public String getCode() { return code; }
    public void setCode(String v) { this.code = v; }
    public String getValue() { return value; }
    public void setValue(String v) { this.value = v; }
    public int getStatus() { return status; }
    public void setStatus(int v) { this.status = v; }
}
