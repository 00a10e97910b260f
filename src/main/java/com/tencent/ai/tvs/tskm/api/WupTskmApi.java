/*
 * Sends a unified-access request over WUP for one device. Account fields come from the auth
 * delegate at call time and device fields from the given TVSDevice, and both go into a TskmRequest
 * together with the domain, intent and JSON blob. The request goes to the AppLogicServer service's
 * tskmUniAccess function, with the request and response keyed as req and rsp. Results reach the
 * caller's callback as -233004 when the account has no login platform, as the transport code and
 * message on error, or as the server's retCode, errMsg and JSON blob on success.
 */
package com.tencent.ai.tvs.tskm.api;

import SmartService.AIAccountBaseInfo;
import SmartService.AIDeviceBaseInfo;
import SmartService.TskmRequest;
import SmartService.TskmResponse;

import androidx.annotation.NonNull;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.util.TvsDeviceUtil;
import com.tencent.ai.tvs.base.util.WupEnumUtil;
import com.tencent.ai.tvs.base.wup.WupManager;
import com.tencent.ai.tvs.core.account.AuthDelegate;
import com.tencent.ai.tvs.core.account.TVSAccountInfo;
import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.env.ELoginPlatform;
import com.tencent.ai.tvs.tskm.TVSTSKM;

public class WupTskmApi implements TskmUniAccessApi {
    // 认证数据
    private final AuthDelegate authDelegate;

    /**
     * Each instance owns its own WupManager, created along with the object.
     */
    private final WupManager wupManager = new WupManager();

    public WupTskmApi(AuthDelegate authDelegate) {
        this.authDelegate = authDelegate;
    }

    @Override
    public void requestUniAccess(TVSDevice device, String domain, String intent, String jsonBlobInfo,
                                 @NonNull TVSTSKM.TSKMCallback callback) {
        TVSAccountInfo account = authDelegate.getAccountInfo();
        // This check runs before any request object is built, because the platform drives both the
        // account type and the token type below; when it is null, nothing is sent.
        if (account.getPlatform() == null) {
            DMLog.e("WupTskmApi", "requestTSKMUniAccess: code = [-233004]");
            callback.onResult(-233004, null, null);
            return;
        }
        TskmRequest request = new TskmRequest();
        AIAccountBaseInfo accountBaseInfo = new AIAccountBaseInfo();
        AIDeviceBaseInfo deviceBaseInfo = new AIDeviceBaseInfo();
        ELoginPlatform platform = account.getPlatform();
        // Both values are derived from the same platform, so the account type and the token type
        // always describe one login platform.
        accountBaseInfo.eAcctType = ELoginPlatform.toInternalEnum(platform);
        accountBaseInfo.iTokenType = WupEnumUtil.toTokenTypeEnum(platform);
        accountBaseInfo.strAcctId = account.getOpenID();
        accountBaseInfo.strAccessToken = account.getAccessToken();
        accountBaseInfo.strAppId = account.getAppId();
        // The app key and app access token are looked up by the device's product ID alone.
        deviceBaseInfo.strAppKey = TvsDeviceUtil.getAppKey(device.productID);
        deviceBaseInfo.strAppAccessToken = TvsDeviceUtil.getAppAccessToken(device.productID);
        String guid = device.guid;
        // guid and dsn are copied only when non-null; otherwise the request object's own defaults
        // stay in place.
        if (guid != null) {
            deviceBaseInfo.strGuid = guid;
        }
        String dsn = device.dsn;
        if (dsn != null) {
            deviceBaseInfo.strDeviceSerialNum = dsn;
        }
        request.sAccountBaseInfo = accountBaseInfo;
        request.sDeviceBaseInfo = deviceBaseInfo;
        request.strDomain = domain;
        request.strIntent = intent;
        request.strJsonBlobInfo = jsonBlobInfo;

        wupManager.sendOneOneRequest("AppLogicServer",
                "tskmUniAccess",
                "req",
                request,
                "rsp",
                new TskmResponse(),
                new WupManager.WupOneOneCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResponse((TskmResponse) o);
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        DMLog.e("WupTskmApi", "requestTSKMUniAccess: code = [" + errorCode + "], message = [" + message + "]");
                        callback.onResult(errorCode, message, null);
                    }

                    private void handleResponse(TskmResponse response) {
                        DMLog.i("WupTskmApi", "requestTSKMUniAccess: Successful. response.sessionId = [ + "
                                + response.sessionId + "], response.retCode = [" + response.retCode + "], response.errMsg = ["
                                + response.errMsg + "]");
                        // A transport-level success can still carry a non-zero retCode. It is
                        // passed on unchanged, so the caller decides what counts as a failure.
                        callback.onResult(response.retCode, response.errMsg, response.strJsonBlobInfo);
                    }
                });
    }
}
