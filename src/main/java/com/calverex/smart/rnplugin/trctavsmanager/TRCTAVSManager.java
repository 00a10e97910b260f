/*
 * Exposes one bridge method to JavaScript that looks up a login service through the service
 * manager. It starts that service's authorization flow with a product id, serial number and code
 * challenge, and reports the outcome through one of two callbacks. The two instance flags are
 * shared between the method and its listener, and they let each callback fire at most once per
 * call even if the listener reports more than once.
 */
package com.calverex.smart.rnplugin.trctavsmanager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.avs.api.AvsLoginListener;
import com.calverex.smart.avs.api.AvsLoginService;
import com.calverex.smart.panel.reactnative.utils.TRCTCommonUtil;

public class TRCTAVSManager extends ReactContextBaseJavaModule implements ITRCTAVSManagerSpec {

    /**
     * Set once the success callback has fired, so any later onLoginSuccess report is dropped,
     * because a React Native callback may be invoked only once.
     */
    boolean successCallOnce = false;
    /**
     * Guards the fail callback in the same way. Cancel and failure share it, so whichever arrives
     * first is the one reported.
     */
    boolean failCallOnce = false;

    public TRCTAVSManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TYRCTAVSManager";
    }

    /**
     * 唤起亚马逊登录授权
     */
    @ReactMethod
    @Override
    public void avsCompanionLogin(ReadableMap params, final Callback success, final Callback fail) {
        // Both flags are reset at the start of every call so that a new login can report again.
        failCallOnce = false;
        successCallOnce = false;
        L.d("avsdev", "avsCompanionLogin this hashcode" + this.hashCode());
        // If no login service is registered, the else branch reports failure instead of starting a
        // flow.
        AvsLoginService loginService = (AvsLoginService) MicroContext.getServiceManager().findServiceByInterface(AvsLoginService.class.getName());
        if (loginService != null) {
            String productId = params.getString("productId");
            String sn = params.getString("serialNumber");
            String codeChallenge = params.getString("codeChallenge");
            loginService.requestAmazonLogin(getCurrentActivity(), productId, sn, codeChallenge, new AvsLoginListener() {
                @Override
                public void onLoginSuccess(String authCode, String redirectUri, String clientId, String name, String phone) {
                    // Each listener argument is copied under a fixed key; the fifth argument is
                    // stored under userEmail.
                    WritableMap mapResult = Arguments.createMap();
                    mapResult.putString("authCode", authCode);
                    mapResult.putString("redirectUri", redirectUri);
                    mapResult.putString("clientId", clientId);
                    mapResult.putString("userName", name);
                    mapResult.putString("userEmail", phone);
                    if (!successCallOnce) {
                        successCallOnce = true;
                        L.d("avsdev", "onLoginSuccess success.invoke");
                        success.invoke(mapResult);
                    }
                }

                @Override
                public void onLoginCancel() {
                    if (!failCallOnce) {
                        failCallOnce = true;
                        L.d("avsdev", "onLoginCancel fail.invoke");
                        // Cancel becomes an error result with the fixed text login_cancel, which
                        // JavaScript can tell apart from other failures.
                        fail.invoke(TRCTCommonUtil.toErrorResult("login_cancel"));
                    }
                }

                @Override
                public void onLoginFail(int errorCode, String errorMsg) {
                    if (!failCallOnce) {
                        failCallOnce = true;
                        L.d("avsdev", "onLoginFail fail.invoke code=" + errorCode + "  msg=" + errorMsg);
                        // Failures pass on the service's message; the numeric error code only
                        // reaches the log.
                        fail.invoke(TRCTCommonUtil.toErrorResult(errorMsg));
                    }
                }
            });
        }  else {
            if (!failCallOnce) {
                failCallOnce = true;
                L.d("avsdev", "loginService=null");
                // Here fail gets a plain string, not the error result that the listener paths
                // build with TRCTCommonUtil.
                fail.invoke("avs Login module not contain!");
            }
        }
    }
}
