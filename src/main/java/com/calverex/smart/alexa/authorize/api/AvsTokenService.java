package com.calverex.smart.alexa.authorize.api;

import android.content.Context;

import com.calverex.smart.alexa.authorize.api.bean.AuthorizeCallBackModel;
import com.calverex.smart.alexa.authorize.api.bean.TokenResponse;
import com.calverex.smart.api.service.MicroService;

/**
 * The Alexa (AVS) authorization service of the service table: a device's Login with Amazon tokens,
 * the authorization web page and sign-out.
 */
public abstract class AvsTokenService extends MicroService {

    public interface AuthorizationCallBack {
        void onSuccess(String devId, TokenResponse response);

        void onFailure(String devId, String error);
    }

    public interface RedirectCallBack {
        void run(AuthorizeCallBackModel callBackModel);
    }

    public interface SignOutCallBack {
        void onSuccess(String devId);

        void onFailure(String devId, String error);
    }

    public abstract void getAuthInfoWithDevId(String devId, AuthorizationCallBack callback);

    public abstract void getAuthInfoCode(Context context, String url, boolean isRedirect, RedirectCallBack callBack);

    public abstract void removeCookieWithDomain(String domain, String cookieName);

    public abstract void setAuthInfoWidthCode(String authCode, String clientId, String clientSecret, String redirectUri,
                                              String devId, AuthorizationCallBack callback);

    public abstract void saveTokens(String devId, TokenResponse tokenResponse);

    public abstract void finishWebView();

    public abstract void clearToken(String devId);

    public abstract void signOut(String devId, SignOutCallBack callBack);
}
