package com.calverex.smart.rnplugin.trctalexawebauthmanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

/**
 * The calls that panels make on this native module (the module spec of the JS side).
 */
public interface ITRCTAlexaWebAuthManagerSpec {

    void webViewEvent(ReadableMap data);

    void authState(String devId,Callback result);

    void finishWebView();

    void getAuthInfo(String devId,Callback result);

    void getAuthInfoCode(String devId);

    void setWebAuthInfo(String devId,ReadableMap authInfoCode,Callback result);

    void removeCookieWithDomain(String domain, String name);

    void signOut(String devId,Callback result);

    void localesChanged(String countryCode,String local, Callback callback);
}
