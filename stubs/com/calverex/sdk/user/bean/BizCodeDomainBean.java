// Stand-in for the IoT cloud SDK: one business domain (app domain mapped to a path).
package com.calverex.sdk.user.bean;

public class BizCodeDomainBean {
    public String appDomain;
    public String mappedDomain;
    public String path;
    public String uri;
    public String key;

    public String getAppDomain() { return appDomain; }
    public void setAppDomain(String v) { this.appDomain = v; }
    public String getMappedDomain() { return mappedDomain; }
    public void setMappedDomain(String v) { this.mappedDomain = v; }
    public String getPath() { return path; }
    public void setPath(String v) { this.path = v; }
    public String getUri() { return uri; }
    public void setUri(String v) { this.uri = v; }
    public String getKey() { return key; }
    public void setKey(String v) { this.key = v; }
}
