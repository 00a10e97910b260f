// Stand-in for the Alexa companion login bundle's API (see AvsLoginService).
package com.calverex.smart.avs.api;

public interface AvsLoginListener {

    void onLoginSuccess(String authCode, String redirectUri, String clientId, String name, String phone);

    void onLoginCancel();

    void onLoginFail(int errorCode, String errorMsg);
}
