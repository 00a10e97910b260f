package com.calverex.smart.alexa.authoriza.bean;

/**
 * A device's stored Login with Amazon tokens; savedAt (ms) with expires_in (s) tells when the
 * access token runs out.
 */
public class TokenData {
    public String access_token;
    public String refresh_token;
    public String token_type;
    public long expires_in;
    public long savedAt;
}
