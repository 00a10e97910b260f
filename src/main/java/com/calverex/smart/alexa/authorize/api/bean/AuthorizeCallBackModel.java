package com.calverex.smart.alexa.authorize.api.bean;

/**
 * Posted on the event bus when the authorization page loads an address (the redirect that carries
 * the code among them).
 */
public class AuthorizeCallBackModel {
    private final String url;

    public AuthorizeCallBackModel(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
