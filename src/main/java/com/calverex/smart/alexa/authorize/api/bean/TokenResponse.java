package com.calverex.smart.alexa.authorize.api.bean;

/**
 * A device's Alexa tokens; an empty access token means the device is not authorized.
 */
public class TokenResponse {
    public String access_token;
    public String refresh_token;
    public String token_type;
    public long expires_in;
}
