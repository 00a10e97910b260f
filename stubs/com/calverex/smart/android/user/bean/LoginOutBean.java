// Stand-in for the IoT cloud SDK: why the session ended.
package com.calverex.smart.android.user.bean;

public class LoginOutBean {
    public int from;
    public String code;
    public String msg;

    public int getFrom() { return from; }
    public void setFrom(int v) { this.from = v; }
    public String getCode() { return code; }
    public void setCode(String v) { this.code = v; }
    public String getMsg() { return msg; }
    public void setMsg(String v) { this.msg = v; }
}
