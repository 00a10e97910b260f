// Stand-in for the IoT cloud SDK's device-share bean: what a scanned short link stands for.
package com.calverex.smart.device.share.bean;

public class ShortLinkScanBean {
    private String actionName;
    private String deploy;
    private String code;

    public String getActionName() { return actionName; }
    public void setActionName(String v) { actionName = v; }
    public String getDeploy() { return deploy; }
    public void setDeploy(String v) { deploy = v; }
    public String getCode() { return code; }
    public void setCode(String v) { code = v; }
}
