// Stand-in for the IoT cloud SDK: parameters of one cloud API call (name, version, post data).
package com.calverex.smart.android.network;

import java.util.LinkedHashMap;
import java.util.Map;

public class ThingApiParams {
    public final String apiName;
    public final String apiVersion;
    public final Map<String, Object> postData = new LinkedHashMap<>();
    public final Map<String, Object> params = new LinkedHashMap<>();
    public boolean sessionRequire = true;
    public long gid;
    public int priority;
    public String httpMethod = "POST";

    public ThingApiParams(String apiName, String apiVersion) {
        this.apiName = apiName;
        this.apiVersion = apiVersion;
    }

    public String getApiName() { return apiName; }

    public String getApiVersion() { return apiVersion; }

    public void putPostData(String key, Object value) {
        postData.put(key, value);
    }

    public void setPostData(Map<String, Object> data) {
        postData.clear();
        if (data != null) postData.putAll(data);
    }

    public Map<String, Object> getPostData() { return postData; }

    public void put(String key, Object value) {
        params.put(key, value);
    }

    public Map<String, Object> getParams() { return params; }

    public void setSessionRequire(boolean require) { this.sessionRequire = require; }

    public boolean isSessionRequire() { return sessionRequire; }

    public boolean getSessionRequire() { return sessionRequire; }

    public void setGid(long gid) {
        this.gid = gid;
        params.put("gid", gid);
    }

    public long getGid() { return gid; }

    public void setPriority(int priority) { this.priority = priority; }

    public int getPriority() { return priority; }

    public void setHttpMethod(String method) { this.httpMethod = method; }

    public String getHttpMethod() { return httpMethod; }

    public void setCommonParams(Map<String, ?> common) {
        if (common != null) params.putAll(common);
    }

    public void setBusinessParams(Map<String, Object> business) {
        if (business != null) postData.putAll(business);
    }

    /** Post data and query parameters together, post data winning. */
    public Map<String, Object> allParams() {
        Map<String, Object> all = new LinkedHashMap<>(params);
        all.putAll(postData);
        return all;
    }

    /** The session of the logged-in user on this machine's cloud; null when nobody is logged in. */
    public String getSession() {
        com.calverex.smart.android.user.bean.User user =
                com.calverex.smart.home.sdk.ThingHomeSdk.getUserInstance().getUser();
        return user == null ? null : user.getSid();
    }
}
