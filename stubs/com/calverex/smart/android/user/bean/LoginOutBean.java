// Stand-in for the IoT cloud SDK: why the session ended (from: "accountChange", "modifyPwd",
// "applyLogout", "denyLoginWithMultipleDevice", ...).
package com.calverex.smart.android.user.bean;

public class LoginOutBean {
    public String from;
    public String code;
    public String msg;

    public String getFrom() { return from; }
    public void setFrom(String v) { this.from = v; }
    public String getCode() { return code; }
    public void setCode(String v) { this.code = v; }
    public String getMsg() { return msg; }
    public void setMsg(String v) { this.msg = v; }
}
