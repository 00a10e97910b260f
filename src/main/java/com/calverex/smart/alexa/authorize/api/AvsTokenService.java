package com.calverex.smart.alexa.authorize.api;

import android.content.Context;

import com.calverex.smart.alexa.authorize.api.bean.AuthorizeCallBackModel;
import com.calverex.smart.alexa.authorize.api.bean.TokenResponse;
import com.calverex.smart.api.service.MicroService;

/**
 * The Alexa voice service's authorization of a device: its tokens, the authorization page and its
 * cookies (service table: AvsTokenServiceImpl).
 */
public abstract class AvsTokenService extends MicroService {

    public interface AuthorizationCallBack {
        void onFailure(String errorCode, String errorMsg);

        void onSuccess(String devId, TokenResponse tokenResponse);
    }

    public interface RedirectCallBack {
        void run(AuthorizeCallBackModel callBackModel);
    }

    public abstract void getAuthInfoWithDevId(String devId, AuthorizationCallBack callback);

    public abstract void getAuthInfoCode(Context context, String url, boolean isRedirect, RedirectCallBack redirectCallBack);

    public abstract void setAuthInfoWidthCode(String authCode, String clientId, String clientSecret, String redirectUri,
                                              String devId, AuthorizationCallBack callback);

    public abstract void removeCookieWithDomain(String domain, String cookieName);

    public abstract void finishWebView();
}
