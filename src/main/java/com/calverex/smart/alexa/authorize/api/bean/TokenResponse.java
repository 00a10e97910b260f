package com.calverex.smart.alexa.authorize.api.bean;

/**
 * A device's Login with Amazon tokens as the service hands them out.
 */
public class TokenResponse {
    public String access_token;
    public String refresh_token;
    public String token_type;
    public long expires_in;
}
