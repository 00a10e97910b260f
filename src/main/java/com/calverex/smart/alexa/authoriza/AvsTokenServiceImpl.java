/*
 * Connects the Alexa authorization API to an in-app web view and to stored tokens. getAuthInfoCode
 * reads redirect_uri, response_type and client_id from the sign-in URL, stores a product ID, opens
 * AuthorizeWebViewActivity and keeps the caller's RedirectCallBack. onEvent receives callback URLs
 * from the ThingSdk event bus while registered between onCreate and onDestroy. It uses the fields
 * that getAuthInfoCode saved to decide which URLs to forward. Token lookup, code exchange, saving
 * and clearing are handed to AvsTokenManager, and sign-out is handed to LogoutManager.
 */
package com.calverex.smart.alexa.authoriza;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.alexa.authoriza.bean.TokenData;
import com.calverex.smart.alexa.authoriza.bean.TokenRequest;
import com.calverex.smart.alexa.authorize.api.AvsTokenService;
import com.calverex.smart.alexa.authorize.api.bean.AuthorizeCallBackModel;
import com.calverex.smart.alexa.authorize.api.bean.AuthorizeFinishModel;
import com.calverex.smart.alexa.authorize.api.bean.TokenResponse;
import com.calverex.smart.alexa.utils.ClearDomainCookieUtils;
import com.calverex.smart.alexa.webview.AuthorizeWebViewActivity;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.net.URLDecoder;

@ThingService("com.calverex.smart.alexa.authorize.api.AvsTokenService")
public class AvsTokenServiceImpl extends AvsTokenService {

    /**
     * Set by getAuthInfoCode and read by onEvent, together with responseType and isRedirect. They
     * describe only the latest authorize request, so a second call overwrites the first.
     */
    private String redirectUri;
    private String responseType;
    private boolean isRedirect;

    /**
     * Held from getAuthInfoCode until onDestroy. While it is null, onEvent drops every incoming
     * callback URL.
     */
    private RedirectCallBack mRedirectCallBack;

    /**
     * Returns the value of the first query parameter whose text contains keyname, or an empty
     * string if no parameter does. It uses everything after the first '?', or the whole string if
     * there is none. For example, uri "a?x=1&code=7" with keyname "code" gives "x=1&code=7", which
     * splits into "x=1" and "code=7". "code=7" then becomes "7". The value comes back still
     * URL-encoded, and callers decode it where they need to.
     */
    public static String getValueByName(String uri, String keyname) {
        String result = "";
        String cutUri = null;
        int tokenBegin = uri.indexOf("?");
        if (tokenBegin != -1) {
            //包含参数 ‘？’
            cutUri = uri.substring(tokenBegin + 1);
        } else {
            cutUri = uri;
        }

        String[] paramsArr = cutUri.split("&");
        for (String param : paramsArr) {
            if (param.contains(keyname)) {
                result = param.replace(keyname + "=", "");
                break;
            }
        }

        return result;
    }

    /**
     * Decodes the scope_data parameter as JSON and stores alexa:all.productID in preferences under
     * "product_id" plus productInstanceAttributes.deviceSerialNumber, so the product ID can be
     * found per device serial. A parse error or a missing object throws inside the try and is only
     * printed, so a URL without scope_data never stops the authorize flow.
     */
    private void saveProductID(String url){
        if(!TextUtils.isEmpty(url)){
            try {
                JSONObject scope_data = JSON.parseObject(URLDecoder.decode(getValueByName(url,"scope_data"),"UTF-8"));
                        JSONObject all = scope_data.getJSONObject("alexa:all");
                       String productID = all.getString("productID");
                       String deviceSerialNumber =  all.getJSONObject("productInstanceAttributes").getString("deviceSerialNumber");
                       L.i("avs-web-authorize", "productID: "+productID+", deviceSerialNumber:"+deviceSerialNumber);
                       PreferencesUtil.set("product_id"+deviceSerialNumber,productID);

            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    /**
     * Asks AvsTokenManager for the token held for devId and copies its four fields into the
     * API-level TokenResponse. A null TokenData is reported as a failure with "response is null"
     * instead of being passed on.
     */
    @Override
    public void getAuthInfoWithDevId(String devId, AuthorizationCallBack callback) {
        L.i("avs-web-authorize", "AvsTokenServiceImpl getAuthInfoWithDevId");
        AvsTokenManager.getAccessToken(devId, new AvsTokenManager.TokenResponseCallback() {
            @Override
            public void onSuccess(String devId, TokenData response, boolean refreshToken) {
                if (response != null) {
                    TokenResponse mTokenResponse = new TokenResponse();
                    mTokenResponse.access_token = response.access_token;
                    mTokenResponse.expires_in = response.expires_in;
                    mTokenResponse.refresh_token = response.refresh_token;
                    mTokenResponse.token_type = response.token_type;
                    setOnSuccess(devId, callback, mTokenResponse);
                } else {
                    setFailure(devId, callback, "response is null");
                }
            }
            @Override
            public void onFailure(String devId, String error) {
                setFailure(devId, callback, error);
            }
        });
    }

    /**
     * Both helpers skip a null callback, so a caller may pass none and the result is then dropped.
     */
    private void setOnSuccess(String devId, AuthorizationCallBack callback, TokenResponse response) {
        if (callback != null) {
            callback.onSuccess(devId, response);
        }
    }

    private void setFailure(String devId, AuthorizationCallBack callback, String error) {
        if (callback != null) {
            callback.onFailure(devId, error);
        }
    }


    @Override
    public void getAuthInfoCode(Context context, String url, boolean isRedirect, RedirectCallBack mRedirectCallBack) {
        L.i("avs-web-authorize", "getAuthInfoCode url: " + url);
        // redirect_uri and client_id are decoded because getValueByName returns encoded text.
        // responseType is kept as it is, since onEvent uses it as a parameter name to search for.
        redirectUri = Uri.decode(getValueByName(url, "redirect_uri"));
        responseType = getValueByName(url, "response_type");

        saveProductID(url);//存product_ID

        // Decides in onEvent whether callback URLs are filtered or all forwarded.
        this.isRedirect = isRedirect;
        String clientId = Uri.decode(getValueByName(url, "client_id"));
        L.i("avs-web-authorize", "AvsTokenServiceImpl getAuthInfoCode redirectUri:" + redirectUri +
                ", responseType:" + responseType + ", clientId: " + clientId);
        L.i("avs-web-authorize", "AvsTokenServiceImpl getScope:" + getValueByName(url, "scope_data"));

        Intent intent = new Intent(context, AuthorizeWebViewActivity.class);
        intent.putExtra("Uri", url);
        // Starting an activity from a context that is not an Activity requires a new task, so this
        // flag lets any context launch the web view.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        this.mRedirectCallBack = mRedirectCallBack;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        L.i("avs-web-authorize", "AvsTokenServiceImpl onCreate");
        // Registering lets the bus deliver AuthorizeCallBackModel posts to onEvent. onDestroy
        // undoes this and drops the callback.
        ThingSdk.getEventBus().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.i("avs-web-authorize", "AvsTokenServiceImpl onDestroy");
        ThingSdk.getEventBus().unregister(this);
        this.mRedirectCallBack = null;
    }

    /**
     * In redirect mode, a URL is forwarded only if it starts with the saved redirectUri and has a
     * non-empty parameter named by responseType. For example, with response_type=code, a URL made
     * of the redirect URI plus "?code=abc" yields code "abc" and is passed on. An intermediate
     * sign-in page without that parameter is skipped. Outside redirect mode, every non-null URL is
     * passed on.
     */
    public void onEvent(AuthorizeCallBackModel AuthorizeCallBackModel) {
        if (mRedirectCallBack == null || AuthorizeCallBackModel.getUrl() == null) {
            L.e("avs-web-authorize", "AvsTokenServiceImpl mRedirectCallBack is null");
            return;
        }
        String Uri = AuthorizeCallBackModel.getUrl();
        String code = getValueByName(Uri, responseType);
        if (isRedirect) {
            //当前请求是重定向
            if (!TextUtils.isEmpty(code) && Uri.startsWith(redirectUri)) {
                L.d("avs-web-authorize", "AuthorizeCallBackModel code received");
                mRedirectCallBack.run(AuthorizeCallBackModel);
            }
        } else {
            //当前请求非重定向
            mRedirectCallBack.run(AuthorizeCallBackModel);
        }
    }

    /**
     * Hands off to ClearDomainCookieUtils, where an empty cookieName clears every cookie for the
     * domain.
     */
    @Override
    public void removeCookieWithDomain(String domain, String cookieName) {
        L.i("avs-web-authorize", "AvsTokenServiceImpl removeCookieWithDomain domain: " + domain);
        ClearDomainCookieUtils.deleteCookiesForDomain(domain, cookieName);
    }

    @Override
    public void setAuthInfoWidthCode(String authCode, String clientId, String clientSecret, String redirectUri,
                                     String devId, AuthorizationCallBack callback) {
        // Exchanges an authorization code for tokens. The request carries the code, client
        // credentials, redirect URI and devId, and the result is converted and reported the same
        // way as in getAuthInfoWithDevId.
        TokenRequest mRequestToken = new TokenRequest();
        mRequestToken.authCode = authCode;
        mRequestToken.clientId = clientId;
        mRequestToken.redirectUri = redirectUri;
        mRequestToken.clientSecret = clientSecret;
        mRequestToken.devId = devId;
        L.i("avs-web-authorize", "setAuthInfoWidthCode devId: " + devId + ", clientId: " + clientId
                + ", redirectUri: " + redirectUri);
        AvsTokenManager.getAccessToken(mRequestToken, new AvsTokenManager.TokenResponseCallback() {
            @Override
            public void onSuccess(String devId, TokenData response, boolean refreshToken) {
                if (response != null) {
                    TokenResponse mTokenResponse = new TokenResponse();
                    mTokenResponse.access_token = response.access_token;
                    mTokenResponse.expires_in = response.expires_in;
                    mTokenResponse.refresh_token = response.refresh_token;
                    mTokenResponse.token_type = response.token_type;
                    setOnSuccess(devId, callback, mTokenResponse);
                } else {
                    setFailure(devId, callback, "response is null");
                }
            }
            @Override
            public void onFailure(String devId, String error) {
                setFailure(devId, callback, error);
            }
        });
    }

    @Override
    public void saveTokens(String devId, TokenResponse tokenResponse) {
        AvsTokenManager.saveTokens(devId, tokenResponse);
    }

    @Override
    public void finishWebView() {
        // Only posts an AuthorizeFinishModel on the ThingSdk event bus. This class does not handle
        // that event itself.
        ThingSdk.getEventBus().post(new AuthorizeFinishModel());
    }

    @Override
    public void clearToken(String devId) {
        AvsTokenManager.cleanToken(devId);
    }

    @Override
    public void signOut(String devId, SignOutCallBack callBack){
        // Revoking the token on the server and clearing it locally both happen inside
        // LogoutManager.
        LogoutManager.signOut(devId, callBack);
    }
}
