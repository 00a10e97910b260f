/*
 * Carries out the AISpeech operations as WUP requests. Each method fills a SmartService request
 * object and sends it with WupManager.sendOneOneRequest to the same service, using a method name
 * that matches the operation. An anonymous WupOneOneCallback casts the reply, checks its retCode,
 * maps the result to the SDK's TVS types and calls the caller's callback. The two device calls
 * first read the current account from the auth delegate and attach it to the request, while the
 * bot list needs only the product's app key. Transport errors and non-zero retCodes both end in
 * callback.onError with that code.
 */
package com.tencent.ai.tvs.aispeech.api;

import SmartService.AISpeechItem;
import SmartService.GetBotAISpeechOptionReq;
import SmartService.GetBotAISpeechOptionResp;
import SmartService.GetDeviceAISpeechReq;
import SmartService.GetDeviceAISpeechResp;
import SmartService.SetDeviceAISpeechReq;
import SmartService.SetDeviceAISpeechResp;
import SmartService.TTSConfigs;
import SmartService.TVSOCMSAcctBaseInfo;

import androidx.annotation.NonNull;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.util.TvsDeviceUtil;
import com.tencent.ai.tvs.base.wup.WupManager;
import com.tencent.ai.tvs.core.account.AuthDelegate;
import com.tencent.ai.tvs.core.account.TVSAccountInfo;
import com.tencent.ai.tvs.core.common.TVSAISpeechItem;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.core.common.TVSTTSConfig;
import com.tencent.ai.tvs.env.ELoginPlatform;

import java.util.ArrayList;

public class WupAISpeechApi implements AISpeechApi {
    /**
     * Kept per instance and used for the bot-list and set requests.
     */
    private WupManager wupManager = new WupManager();
    /**
     * Source of the logged-in account for the device calls; fixed at construction.
     */
    private final AuthDelegate authDelegate;

    @Override
    public void getBotAISpeechOption(String strProductID, @NonNull TVSCallback1<ArrayList<TVSAISpeechItem>> callback) {
        GetBotAISpeechOptionReq request = new GetBotAISpeechOptionReq();
        // The bot list is requested by the app key derived from the product ID, with no account
        // attached.
        request.strAppKey = TvsDeviceUtil.getAppKey(strProductID);

        // The request and a fresh response object are passed under the names "request" and
        // "response"; onSuccess casts its argument to that same response type.
        wupManager.sendOneOneRequest(
                "DobbyTVSOCMS",
                "getBotAISpeechOption",
                "request",
                request,
                "response",
                new GetBotAISpeechOptionResp(),
                new WupManager.WupOneOneCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        handleBotOptionResponse((GetBotAISpeechOptionResp) response);
                    }

                    @Override
                    public void onError(int code, String message) {
                        DMLog.e("WupAiSpeechApi", "getBotAiSpeechOption: code = [" + code + "], message = [" + message + "]");
                        callback.onError(code);
                    }

                    private void handleBotOptionResponse(GetBotAISpeechOptionResp response) {
                        // A reply that arrives with a non-zero retCode counts as a failure, and
                        // that retCode becomes the error code, just like a transport error code.
                        if (response.retCode != 0) {
                            DMLog.e("WupAiSpeechApi", "getBotAiSpeechOption: response.retCode = [" + response.retCode + "], response.errMsg = [" + response.errMsg + "]");
                            callback.onError(response.retCode);
                            return;
                        }

                        // Each server item becomes one TVSAISpeechItem in server order; an empty
                        // server list is delivered as an empty list through onSuccess, not as an
                        // error.
                        ArrayList<TVSAISpeechItem> items = new ArrayList<>();
                        for (AISpeechItem item : response.aiSpeechLists) {
                            TVSAISpeechItem aiSpeechItem = new TVSAISpeechItem();
                            aiSpeechItem.speechID = item.strSpeechID;
                            aiSpeechItem.speechName = item.strSpeechName;
                            aiSpeechItem.isDefaultOption = item.strIsDefaultOption;
                            // Speed and volume go into a new TVSTTSConfig attached to each item,
                            // so every returned item holds its own config object.
                            TVSTTSConfig ttsConfig = new TVSTTSConfig();
                            aiSpeechItem.ttsConfig = ttsConfig;
                            ttsConfig.speed = item.iSpeed;
                            ttsConfig.volume = item.iVolume;
                            items.add(aiSpeechItem);
                        }
                        DMLog.i("WupAiSpeechApi", "getBotAiSpeechOption: succeed");
                        callback.onSuccess(items);
                    }
                });
    }

    @Override
    public void getDeviceAISpeech(String strProductID, String strDSN, @NonNull TVSCallback1<TVSAISpeechItem> callback) {
        TVSAccountInfo accountInfo = authDelegate.getAccountInfo();
        // Without a login platform no account block can be built, so the call fails early with
        // -233004 and nothing is sent.
        if (accountInfo.getPlatform() == null) {
            callback.onError(-233004);
            return;
        }
        GetDeviceAISpeechReq request = new GetDeviceAISpeechReq();
        request.strProductID = strProductID;
        request.strDSN = strDSN;

        TVSOCMSAcctBaseInfo userAcctInfo = new TVSOCMSAcctBaseInfo();
        // The account block tells the server whose device this is: the platform converted to the
        // internal enum, plus the app ID and open ID.
        userAcctInfo.eAcctType = ELoginPlatform.toInternalEnum(accountInfo.getPlatform());
        userAcctInfo.strAcctAppId = accountInfo.getAppId();
        userAcctInfo.strAcctId = accountInfo.getOpenID();
        request.userAcctInfo = userAcctInfo;

        // This request goes through a new WupManager created for the call, not the shared field.
        new WupManager().sendOneOneRequest(
                "DobbyTVSOCMS",
                "getDeviceAISpeech",
                "request",
                request,
                "response",
                new GetDeviceAISpeechResp(),
                new WupManager.WupOneOneCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        handleDeviceSpeechResponse((GetDeviceAISpeechResp) response);
                    }

                    @Override
                    public void onError(int code, String message) {
                        DMLog.e("WupAiSpeechApi", "getDeviceAiSpeech: code = [" + code + "], message = [" + message + "]");
                        callback.onError(code);
                    }

                    private void handleDeviceSpeechResponse(GetDeviceAISpeechResp response) {
                        if (response.retCode != 0) {
                            DMLog.e("WupAiSpeechApi", "getDeviceAiSpeech: response.retCode = [" + response.retCode + "], response.errMsg = [" + response.errMsg + "]");
                            callback.onError(response.retCode);
                            return;
                        }

                        // Maps the single returned item exactly like each bot-list entry, so both
                        // reads give back the same shape.
                        TVSAISpeechItem item = new TVSAISpeechItem();
                        item.speechID = response.aiSpeechItem.strSpeechID;
                        item.speechName = response.aiSpeechItem.strSpeechName;
                        item.isDefaultOption = response.aiSpeechItem.strIsDefaultOption;
                        TVSTTSConfig ttsConfig = new TVSTTSConfig();
                        item.ttsConfig = ttsConfig;
                        ttsConfig.speed = response.aiSpeechItem.iSpeed;
                        ttsConfig.volume = response.aiSpeechItem.iVolume;

                        DMLog.i("WupAiSpeechApi", "getDeviceAiSpeech: succeed");
                        callback.onSuccess(item);
                    }
                });
    }

    @Override
    public void setDeviceAISpeech(String strProductID, String strDSN, String strSpeechID, TVSTTSConfig ttsConfig, @NonNull TVSCallback callback) {
        TVSAccountInfo accountInfo = authDelegate.getAccountInfo();
        if (accountInfo.getPlatform() == null) {
            callback.onError(-233004);
            return;
        }

        SetDeviceAISpeechReq request = new SetDeviceAISpeechReq();
        request.strProductID = strProductID;
        request.strDSN = strDSN;

        TVSOCMSAcctBaseInfo userAcctInfo = new TVSOCMSAcctBaseInfo();
        userAcctInfo.eAcctType = ELoginPlatform.toInternalEnum(accountInfo.getPlatform());
        userAcctInfo.strAcctAppId = accountInfo.getAppId();
        userAcctInfo.strAcctId = accountInfo.getOpenID();
        request.userAcctInfo = userAcctInfo;

        request.strSpeechID = strSpeechID;
        // Speed and volume are sent only when a config is given; with null, ttsConfigs is left as
        // the request object holds it and only the speech ID is set.
        if (ttsConfig != null) {
            request.ttsConfigs = new TTSConfigs(ttsConfig.speed, ttsConfig.volume);
        }

        wupManager.sendOneOneRequest(
                "DobbyTVSOCMS",
                "setDeviceAISpeech",
                "request",
                request,
                "response",
                new SetDeviceAISpeechResp(),
                new WupManager.WupOneOneCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        handleSetSpeechResponse((SetDeviceAISpeechResp) response);
                    }

                    @Override
                    public void onError(int code, String message) {
                        DMLog.e("WupAiSpeechApi", "setDeviceAiSpeech: code = [" + code + "], message = [" + message + "]");
                        callback.onError(code);
                    }

                    // A successful set returns no data; only the retCode decides between onSuccess
                    // and onError.
                    private void handleSetSpeechResponse(SetDeviceAISpeechResp response) {
                        if (response.retCode != 0) {
                            DMLog.e("WupAiSpeechApi", "setDeviceAiSpeech: response.retCode = [" + response.retCode + "], response.errMsg = [" + response.errMsg + "]");
                            callback.onError(response.retCode);
                            return;
                        }
                        DMLog.i("WupAiSpeechApi", "setDeviceAiSpeech: succeed");
                        callback.onSuccess();
                    }
                });
    }

    /**
     * Stores the delegate only; the account is read at each device call, so a login that changes
     * after construction is seen by later calls.
     */
    public WupAISpeechApi(AuthDelegate authDelegate) {
        this.authDelegate = authDelegate;
    }
}
