package com.calverex.smart.ipc.panel.api.bean;

import java.util.Map;

/**
 * Where the cloud lets a picture be uploaded: the address, the key and the request headers.
 */
public class ImageUrlGetBean {
    private String url;
    private String secretKey;
    private Map<String, String> headers;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getSecretKey() { return secretKey; }
    public void setSecretKey(String secretKey) { this.secretKey = secretKey; }
    public Map<String, String> getHeaders() { return headers; }
    public void setHeaders(Map<String, String> headers) { this.headers = headers; }
}
