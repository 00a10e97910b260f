package com.zenlanex.smart.gzlminiapp.smart_api.adapter;

import java.util.Map;

/**
 * A request through the highway gateway: url, version, HTTP method, business and common params.
 */
public class HighwayApiParams {
    private String url;
    private String version;
    private String httpMethod;
    private Map<String, Object> businessParams;
    private Map<String, String> commonParams;

    public HighwayApiParams(String url, String version) {
        this.url = url;
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public String getHttpMethod() {
        return httpMethod;
    }

    public void setHttpMethod(String httpMethod) {
        this.httpMethod = httpMethod;
    }

    public Map<String, Object> getBusinessParams() {
        return businessParams;
    }

    public void setBusinessParams(Map<String, Object> businessParams) {
        this.businessParams = businessParams;
    }

    public Map<String, String> getCommonParams() {
        return commonParams;
    }

    public void setCommonParams(Map<String, String> commonParams) {
        this.commonParams = commonParams;
    }
}
