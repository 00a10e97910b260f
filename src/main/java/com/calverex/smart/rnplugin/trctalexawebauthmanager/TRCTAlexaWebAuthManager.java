/*
 * React Native bridge module that exposes Alexa (AVS) account authorization to JavaScript. Each
 * method looks up AvsTokenService or AlexaSystemService from MicroContext's service manager on
 * every call and forwards the request to it. Results reach JS either through callbacks, as
 * StateType integer codes (sometimes with a token map), or through a "webViewEvent" event.
 * getAuthInfoCode emits an authorization URL for JS. setWebAuthInfo then passes the code, client
 * id, client secret and redirect URI from a JS map to the service and returns the resulting
 * tokens. When the service is missing, authState, getAuthInfo and setWebAuthInfo report code 2;
 * finishWebView, getAuthInfoCode, removeCookieWithDomain, signOut and localesChanged do nothing
 * and invoke no callback.
 */
package com.calverex.smart.rnplugin.trctalexawebauthmanager;

import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.calverex.smart.alexa.authorize.api.AvsTokenService;
import com.calverex.smart.alexa.authorize.api.bean.AuthorizeCallBackModel;
import com.calverex.smart.alexa.authorize.api.bean.TokenResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.speechpush.api.AlexaSystemService;
import com.calverex.utilscore.logger.ThingLogUtil;

public class TRCTAlexaWebAuthManager extends ReactContextBaseJavaModule implements ITRCTAlexaWebAuthManagerSpec {

    /**
     * These are the integer codes JS receives. getType returns the number given in the
     * constructor: 0 for authorized, 1 for not authorized and 2 for error.
     */
    public enum StateType {
        ThingAVSAuthStateAuthorized(0),
        ThingAVSAuthStateNotAuthorized(1),
        ThingAVSAuthStateError(2);

        StateType(int type) {
            this.type = type;
        }

        int type;

        public int getType() {
            return type;
        }
    }

    public TRCTAlexaWebAuthManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TYRCTAlexaWebAuthManager";
    }

    /**
     * Emits data unchanged as "webViewEvent". JS can call it, and getAuthInfoCode uses it to push
     * the authorization URL.
     */
    @Override
    @ReactMethod
    public void webViewEvent(ReadableMap data) {
        getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("webViewEvent", data);
    }

    @Override
    @ReactMethod
    public void authState(String devId,Callback result) {

        // A null lookup result means the service is unavailable, and JS immediately gets error
        // code 2.
        AvsTokenService service = (AvsTokenService)
                MicroContext.getServiceManager().findServiceByInterface(AvsTokenService.class.getName());
        if (service != null){
            service.getAuthInfoWithDevId(devId,new AvsTokenService.AuthorizationCallBack() {
                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    // The error code and message are not forwarded; JS only sees code 2.
                    result.invoke(StateType.ThingAVSAuthStateError.getType());
                }

                @Override
                public void onSuccess(String token, TokenResponse bean) {
                    // Authorization depends only on a non-empty access_token. A successful lookup
                    // with an empty token yields 1 (not authorized), not 2.
                    if (!TextUtils.isEmpty(bean.access_token)){
                        result.invoke(StateType.ThingAVSAuthStateAuthorized.getType());
                    }else{
                        result.invoke(StateType.ThingAVSAuthStateNotAuthorized.getType());
                    }
                }
            });
        }else {
            result.invoke(StateType.ThingAVSAuthStateError.getType());
        }
    }

    @Override
    @ReactMethod
    public void finishWebView() {
        AvsTokenService service = (AvsTokenService)
                MicroContext.getServiceManager().findServiceByInterface(AvsTokenService.class.getName());
        if (service != null){
            service.finishWebView();
        }
    }

    @Override
    @ReactMethod
    public void getAuthInfo(String devId,Callback result) {

        AvsTokenService service = (AvsTokenService)
                MicroContext.getServiceManager().findServiceByInterface(AvsTokenService.class.getName());
        if (service != null){
            service.getAuthInfoWithDevId(devId, new AvsTokenService.AuthorizationCallBack() {
                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    // This callback takes two arguments, code then token map. On every error path
                    // the map is null, so JS must handle a null second argument.
                    result.invoke(StateType.ThingAVSAuthStateError.getType(), null);
                }

                @Override
                public void onSuccess(String devId, TokenResponse tokenResponse) {
                    // The token fields are copied as they are. expires_in is turned into a string
                    // with String.valueOf, so 3600 becomes "3600".
                    WritableMap authInfo = Arguments.createMap();
                    authInfo.putString("access_token", tokenResponse.access_token);
                    authInfo.putString("refresh_token", tokenResponse.refresh_token);
                    authInfo.putString("token_type", tokenResponse.token_type);
                    String expires_in = String.valueOf(tokenResponse.expires_in);
                    authInfo.putString("expires_in", expires_in);

                    // The token map is sent with code 1 as well as code 0, so JS still gets fields
                    // such as refresh_token when access_token is empty.
                    if (!TextUtils.isEmpty(tokenResponse.access_token)){
                        result.invoke(StateType.ThingAVSAuthStateAuthorized.getType(), authInfo);
                    } else {
                        result.invoke(StateType.ThingAVSAuthStateNotAuthorized.getType(), authInfo);
                    }
                }
            });
        } else {
            result.invoke(StateType.ThingAVSAuthStateError.getType(), null);
        }
    }

    @Override
    @ReactMethod
    public void getAuthInfoCode(String devId) {
        AvsTokenService service = (AvsTokenService)
                MicroContext.getServiceManager().findServiceByInterface(AvsTokenService.class.getName());
        if (service != null){
            // The service's redirect callback wraps the URL as {url: ...} and emits it as a
            // webViewEvent instead of returning it. If the service is missing, JS receives
            // nothing.
            service.getAuthInfoCode(getReactApplicationContext(), devId, false, new AvsTokenService.RedirectCallBack() {
                @Override
                public void run(AuthorizeCallBackModel callBackModel) {
                    WritableMap authInfo = Arguments.createMap();
                    authInfo.putString("url", callBackModel.getUrl());
                    webViewEvent(authInfo);
                }
            });
        }
    }

    @Override
    @ReactMethod
    public void setWebAuthInfo(String devId,ReadableMap authInfoCode,Callback result) {
        AvsTokenService service = (AvsTokenService)
                MicroContext.getServiceManager().findServiceByInterface(AvsTokenService.class.getName());
        if (service != null){
            // Four values are read from the JS map by the keys code, client_id, client_secret and
            // redirect_uri. They are passed in that order together with devId.
            service.setAuthInfoWidthCode(authInfoCode.getString("code"), authInfoCode.getString("client_id"), authInfoCode.getString("client_secret"),
                    authInfoCode.getString("redirect_uri"), devId, new AvsTokenService.AuthorizationCallBack() {
                        @Override
                        public void onFailure(String errorCode, String errorMsg) {
                            result.invoke(StateType.ThingAVSAuthStateError.getType(), null);
                        }

                        @Override
                        public void onSuccess(String devId, TokenResponse tokenResponse) {
                            WritableMap authInfo = Arguments.createMap();
                            authInfo.putString("access_token", tokenResponse.access_token);
                            authInfo.putString("refresh_token", tokenResponse.refresh_token);
                            authInfo.putString("token_type", tokenResponse.token_type);
                            String expires_in = String.valueOf(tokenResponse.expires_in);
                            authInfo.putString("expires_in", expires_in);

                            // Uses the same rule as getAuthInfo: 0 when access_token is non-empty,
                            // otherwise 1, with the token map attached in both cases.
                            if (!TextUtils.isEmpty(tokenResponse.access_token)){
                                result.invoke(StateType.ThingAVSAuthStateAuthorized.getType(), authInfo);
                            } else {
                                result.invoke(StateType.ThingAVSAuthStateNotAuthorized.getType(), authInfo);
                            }
                        }
                    });
        } else {
            result.invoke(StateType.ThingAVSAuthStateError.getType(), null);
        }
    }

    @Override
    @ReactMethod
    public void removeCookieWithDomain(String domain, String name) {
        // The log line is written before the service lookup, so it appears even when no service is
        // found.
        ThingLogUtil.i("speech-push", "removeCookieWithDomain domain=" + domain + ",name=" + name);
        AvsTokenService service = (AvsTokenService)
                MicroContext.getServiceManager().findServiceByInterface(AvsTokenService.class.getName());
        if (service != null){
            service.removeCookieWithDomain(domain, name);
        }
    }

    @Override
    @ReactMethod
    public void signOut(String devId,Callback result){

        AlexaSystemService service = (AlexaSystemService)
                MicroContext.getServiceManager().findServiceByInterface(AlexaSystemService.class.getName());
        if (service != null){
            // A null callback is tolerated. Otherwise JS gets true on success or false on failure,
            // and nothing at all when AlexaSystemService is missing.
            service.signOut(devId, new AlexaSystemService.SignOutCallBack() {
                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    ThingLogUtil.i("speech-push", "signOut onFailure");
                    if (null != result) {
                        result.invoke(false);
                    }
                }

                @Override
                public void onSuccess(String value) {
                    ThingLogUtil.i("speech-push", "signOut onSuccess");
                    if (null != result) {
                        result.invoke(true);
                    }
                }
            });
        }
    }

    @Override
    @ReactMethod
    public void localesChanged(String countryCode,String local, Callback callback){

        AlexaSystemService service = (AlexaSystemService)
                MicroContext.getServiceManager().findServiceByInterface(AlexaSystemService.class.getName());
        if (service != null){
            // Follows the signOut pattern: setLanguage's outcome maps to true or false, a null
            // callback is skipped, and a missing service means no reply.
            service.setLanguage(countryCode, local, new AlexaSystemService.LanguageCallBack() {
                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    if (null != callback) {
                        callback.invoke(false);
                    }
                }

                @Override
                public void onSuccess(String value) {
                    if (null != callback) {
                        callback.invoke(true);
                    }
                }
            });
        }
    }

}
