// Stand-in for the IoT cloud SDK: what an HTTP interceptor decided (replaced API, cloud, headers, response).
package com.calverex.smart.android.user.bean;

import java.util.HashMap;
import java.util.Map;

public class ThingHttpInterceptInfo {
    public boolean apiReplace;
    public String newApiName;
    public String newApiVersion;
    public boolean publicCloud;
    public String sessionId;
    public String response;
    public Map<String, String> headerMaps = new HashMap<>();

    public boolean isApiReplace() { return apiReplace; }
    public void setApiReplace(boolean v) { this.apiReplace = v; }
    public String getNewApiName() { return newApiName; }
    public void setNewApiName(String v) { this.newApiName = v; }
    public String getNewApiVersion() { return newApiVersion; }
    public void setNewApiVersion(String v) { this.newApiVersion = v; }
    public boolean isPublicCloud() { return publicCloud; }
    public void setPublicCloud(boolean v) { this.publicCloud = v; }
    public String getSessionId() { return sessionId; }
    public void setSessionId(String v) { this.sessionId = v; }
    public String getResponse() { return response; }
    public void setResponse(String v) { this.response = v; }
    public Map<String, String> getHeaderMaps() { return headerMaps; }
    public void setHeaderMaps(Map<String, String> v) { this.headerMaps = v; }
}
