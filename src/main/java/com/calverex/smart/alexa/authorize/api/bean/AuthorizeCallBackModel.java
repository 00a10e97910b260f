package com.calverex.smart.alexa.authorize.api.bean;

/**
 * The address the authorization page was sent back to.
 */
public class AuthorizeCallBackModel {

    private String url;

    public AuthorizeCallBackModel(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
