/*
 * Implements AccountApi by filling request structs and sending each one through one shared
 * WupManager with sendOneOneRequest, which names a server, a function and the request and response
 * keys. Each call wraps the caller's callback in an anonymous WupOneOneCallback. Transport errors
 * pass their code straight through, while a successful response is cast to its type and checked
 * before success is reported. Platform login, refresh and loginWithQQOpen all run through
 * manageAccount. Refresh reads stored credentials from the injected AccountInfoManager, while
 * captcha and phone binding read them from LoginProxy's auth delegate.
 */
package com.tencent.ai.tvs.core.account.api;

import SmartService.AIAccountBaseInfo;
import SmartService.AIDeviceBaseInfo;
import SmartService.AcctRequest;
import SmartService.AcctResponse;
import SmartService.BindPhoneNumberReq;
import SmartService.BindPhoneNumberRsp;
import SmartService.CaptchaReq;
import SmartService.CaptchaRsp;
import SmartService.GetUserInfoReq;
import SmartService.GetUserInfoResp;
import SmartService.IDCenterIdStruct;
import SmartService.IDCenterResponseHeader;
import SmartService.IDCenterTokenStruct;
import SmartService.QBIdRequest;
import SmartService.QBIdResponse;
import SmartService.SetUserInfoReq;
import SmartService.SetUserInfoResp;
import SmartService.UserInfo;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tencent.ai.tvs.LoginProxy;
import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.report.ExceptionReport;
import com.tencent.ai.tvs.base.report.NewReportManager;
import com.tencent.ai.tvs.base.util.WupEnumUtil;
import com.tencent.ai.tvs.base.wup.WupManager;
import com.tencent.ai.tvs.core.account.AccountInfoManager;
import com.tencent.ai.tvs.core.account.TVSAccountInfo;
import com.tencent.ai.tvs.core.account.TVSUserInfo;
import com.tencent.ai.tvs.core.common.ManageAcctResult;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.env.ELoginPlatform;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both fields are final and set at construction, and every result travels back through a callback
 * rather than a return value.
 */
public final class WupAccountApi implements AccountApi {


    /**
     * One WupManager is created per instance and reused by every request this class sends.
     */
    private final WupManager wupManager = new WupManager();
    /**
     * Supplies the stored platform, open id, tokens and app ids for refresh and for the login,
     * refresh and authenticate request builders.
     */
    private final AccountInfoManager accountInfoManager;

    /**
     * login with a platform
     * @param platform platform
     * @param code code
     * @param openID open id
     * @param accessToken access token
     * @param callback call back
     */
    @Override
    public void loginWithPlatform(final ELoginPlatform platform, String code, String openID, String accessToken, @NonNull TVSCallback1<ManageAcctResult> callback) {
        // Runs in login mode. For ELoginPlatform.WX only the code reaches the server, inside the
        // JSON blob. openID and accessToken are copied into the request only for QQOpen; see
        // buildLoginAccountInfo.
        manageAccount(platform, true, openID, accessToken, null, code, callback);
    }

    /**
     * refresh login
     * @param callback callback
     */
    @Override
    public void refreshLogin(@NonNull TVSCallback1<ManageAcctResult> callback) {
        // Refresh needs a platform already stored in accountInfoManager. If none is stored, the
        // call fails at once with -233004 and no request is sent.
        ELoginPlatform platform = accountInfoManager.getPlatformType();
        if (platform == null) {
            DMLog.e("WupAuthApi", "tvsRefresh: code = [-233004]");
            callback.onError(-233004);
            return;
        }
       // Refresh mode reuses the stored open id, access token and refresh token. code is null
       // because only login mode puts a code in the JSON blob.
       manageAccount(platform, false, accountInfoManager.getOpenID(),
               accountInfoManager.getAccessToken(), accountInfoManager.getRefreshToken(), null, callback);
    }


    /**
     * isLogin picks the account-info builder and the strLoginType string, and it also picks the
     * report code used on failure. The callback receives a ManageAcctResult on success, or one int
     * code on failure.
     */
    private void manageAccount(@NonNull final ELoginPlatform platform,
                               final boolean isLogin,
                               String OpenID,
                               String accessToken,
                               String refreshToken,
                               String code,
                               @NonNull final TVSCallback1<ManageAcctResult> callback) {

        AcctRequest req = new AcctRequest();
        req.sAccountBaseInfo = isLogin ?
                buildLoginAccountInfo(platform, OpenID, accessToken) :
                buildRefreshAccountInfo(platform, OpenID, accessToken);

        // Only ELoginPlatform.WX gets a JSON blob, carrying the code on login or the refresh token
        // on refresh. For other platforms strJsonBlobInfo is not set here.
        if (platform == ELoginPlatform.WX) {
            req.strJsonBlobInfo = buildAccountJson(isLogin, code, refreshToken);
        }
        // The device info is a freshly constructed AIDeviceBaseInfo with no fields set in this
        // method.
        req.sDeviceBaseInfo = new AIDeviceBaseInfo();
        req.strLoginType = isLogin ? "LOGIN" : "REFRESH"; // "LOGIN" or "REFRESH"
        wupManager.sendOneOneRequest("AppLogicServer", "manageAcct", "request", req, "response", new AcctResponse(), new WupManager.WupOneOneCallback() {

            // Chooses the exception-report code from platform and mode: ELoginPlatform.WX gives
            // 20004 on login and 20005 on refresh, and any other platform gives 20006 and 20007.
            // These codes go only to NewReportManager; the caller sees -233002 or -233005 instead.
            private int errorCodeFor(ELoginPlatform platform, boolean isLogin) {
                if (platform == ELoginPlatform.WX) {
                    return isLogin ? 20004 : 20005;
                }
                return isLogin ? 20006 : 20007;
            }

            // Checks the response in three stages: the transport retCode, then the blob's Code
            // field, then TokenOk (only on a QQOpen refresh). Each failure is logged, reported and
            // returned at once, so each path calls the callback once.
            public void handleAcctResponse(AcctResponse response) {
                if (response.retCode != 0) {
                    DMLog.e("WupAuthApi", "manageAccount: response.retCode = [" + response.retCode + "], response.errMsg = [" + response.errMsg + "], platform = [" + String.valueOf(platform) + "]");
                    NewReportManager.getInstance().send(new ExceptionReport(errorCodeFor(platform, isLogin),
                            "retCode = " + response.retCode));
                    callback.onError(-233002);
                    return;
                }
                JSONObject jsonInfo;
                try {
                    // The blob is parsed for every platform, not only ELoginPlatform.WX. Text that
                    // does not parse as a JSON object ends the call with -233005.
                    jsonInfo = new JSONObject(response.strJsonBlobInfo);
                } catch (JSONException e) {
                    DMLog.e("WupAuthApi", "manageAccount: code = [-233005], message = [Failed to parse JSON: " + response.strJsonBlobInfo + "], platform = [" + String.valueOf(platform) + "]");
                    NewReportManager.getInstance().send(new ExceptionReport(errorCodeFor(platform, isLogin),
                            "fail to parse strJsonBlobInfo"));
                    callback.onError(-233005);
                    return;
                }

                // optInt returns 0 when Code is missing or not numeric, so a blob with no Code
                // fails this check just as a value of 500 would.
                int icode = jsonInfo.optInt("Code");
                if (icode != 200) {
                    DMLog.e("WupAuthApi", "manageAccount: response.strJsonBlobInfo.Code = [" + icode + "], response.errMsg = [" + response.errMsg + "], platform = [" + String.valueOf(platform) + "]");
                    NewReportManager.getInstance().send(new ExceptionReport(errorCodeFor(platform, isLogin),
                            "icode = " + icode));
                    callback.onError(-233002);
                    return;
                }

                // TokenOk is read from every response but enforced only on a QQOpen refresh, which
                // includes loginWithQQOpen. A missing TokenOk reads as 0 and fails, and is
                // reported as 20007 because the platform is not ELoginPlatform.WX and the mode is
                // refresh.
                int tokenOk = jsonInfo.optInt("TokenOk");
                if (platform == ELoginPlatform.QQOpen && !isLogin && tokenOk != 1) {
                    DMLog.e("WupAuthApi", "manageAccount: response.strJsonBlobInfo.TokenOk = [" + tokenOk + "], response.errMsg = [" + response.errMsg + "], platform = [" + String.valueOf(platform) + "]");
                    NewReportManager.getInstance().send(new ExceptionReport(errorCodeFor(platform, false),
                            "tokenOk = " + tokenOk));
                    callback.onError(-233002);
                    return;
                }

                ManageAcctResult manageAcctResult = new ManageAcctResult();
                // operType copies the strLoginType the server returned, not the value set on the
                // request.
                manageAcctResult.operType = response.strLoginType;

                // ELoginPlatform.WX results carry fresh tokens, expiry and profile fields from the
                // blob. QQOpen results carry only TvsId. Any other platform gets just operType and
                // PhoneNumber. optString yields an empty string rather than null for absent keys.
                if (platform == ELoginPlatform.WX) {
                    manageAcctResult.tvsID = jsonInfo.optString("TvsId");
                    manageAcctResult.openID = jsonInfo.optString("OpenId");
                    manageAcctResult.accessToken = jsonInfo.optString("AccessToken");
                    manageAcctResult.refreshToken = jsonInfo.optString("RefreshToken");
                    manageAcctResult.expireTime = jsonInfo.optLong("ExpireTime");
                    manageAcctResult.unionID = jsonInfo.optString("UnionId");
                    manageAcctResult.headImgUrl = jsonInfo.optString("HeadImgUrl");
                    manageAcctResult.nickname = jsonInfo.optString("NickName");
                    manageAcctResult.sex = jsonInfo.optInt("Sex");
                } else if (platform == ELoginPlatform.QQOpen) {
                    manageAcctResult.tvsID = jsonInfo.optString("TvsId");
                }
                manageAcctResult.phoneNumber = jsonInfo.optString("PhoneNumber");

                DMLog.i("WupAuthApi", "manageAccount: succeed");
                callback.onSuccess(manageAcctResult);
            }

            // A transport-level failure forwards its own code unchanged and sends no exception
            // report, unlike failures found in the response.
            @Override
            public void onError(int code, String message) {
                DMLog.e("WupAuthApi", "manageAccount: code = [" + code + "], message = [" + message + "]");
                callback.onError(code);
            }

            @Override
            public void onSuccess(Object response) {
                // The cast expects an AcctResponse, matching the response template passed to
                // sendOneOneRequest.
                handleAcctResponse((AcctResponse)response);
            }
        });

    }

    /**
     * build login account info
     * @param platform platform
     * @param openID open id
     * @param accessToken access token
     * @return AIAccountBaseInfo
     */
    private AIAccountBaseInfo buildLoginAccountInfo(@NonNull ELoginPlatform platform,
                                            String openID, String accessToken)
    {
        AIAccountBaseInfo accountBaseInfo = new AIAccountBaseInfo();
        // For ELoginPlatform.WX only the account and token types are set, and identity travels as
        // the code in strJsonBlobInfo. QQOpen sends openID and accessToken directly in this
        // struct.
        if (platform == ELoginPlatform.WX) {
            accountBaseInfo.eAcctType = 3; // eAcctType
            accountBaseInfo.iTokenType = 2; // iTokenType
        } else if (platform == ELoginPlatform.QQOpen) {
            accountBaseInfo.eAcctType = 2; // eAcctType
            accountBaseInfo.iTokenType = 7; // iTokenType
            accountBaseInfo.strAcctId = openID;
            accountBaseInfo.strAccessToken = accessToken;
        } else {
            // Any other platform only logs a warning. manageAccount still sends the request, with
            // no types set.
            DMLog.w("WupAuthApi", "buildAccountBaseInfoForLogin: Invalid platform [" + platform + "]");
        }
        // Login looks up the app id for the given platform, whereas the refresh builder calls the
        // no-argument getAppID.
        accountBaseInfo.strAppId = accountInfoManager.getAppID(platform);

        return accountBaseInfo;
    }

    /**
     * build refresh account info
     * @param platform platform
     * @param OpenID open id
     * @param accessToken access token
     * @return AIAccountBaseInfo
     */
    private AIAccountBaseInfo buildRefreshAccountInfo(@NonNull ELoginPlatform platform, String OpenID, String accessToken)
    {
        AIAccountBaseInfo accountBaseInfo = new AIAccountBaseInfo();
        if (platform == ELoginPlatform.WX) {
            accountBaseInfo.eAcctType = 3; // eAcctType
            accountBaseInfo.iTokenType = 2; // iTokenType
        } else if (platform == ELoginPlatform.QQOpen) {
            accountBaseInfo.eAcctType = 2; // eAcctType
            accountBaseInfo.iTokenType = 7; // iTokenType
        } else {
            DMLog.w("WupAuthApi", "buildAccountBaseInfoForLogin: Invalid platform [" + platform + "]");
        }
        // Unlike login, refresh sends the open id and access token for every platform, including
        // ELoginPlatform.WX.
        accountBaseInfo.strAcctId = OpenID;
        accountBaseInfo.strAccessToken = accessToken;
        accountBaseInfo.strAppId = accountInfoManager.getAppID();

        return accountBaseInfo;
    }

    /**
     * Builds a single-key object. Login with code "abc" gives {"code":"abc"}; refresh gives
     * {"refreshToken":...}. org.json's put removes the key when the value is null, so a null code
     * or refresh token yields "{}".
     */
    private String buildAccountJson(boolean isLogin, String code, String refreshToken) {
        JSONObject object = new JSONObject();
        try {
            if (isLogin) {
                object.put("code", code);
            } else {
                object.put("refreshToken", refreshToken);
            }
        } catch (JSONException ignored) {
        }

        return object.toString();
    }

    /**
     *
     * @param platform platform
     * @param acctRet account info
     * @param callback callback
     */
    @Override
    public void authenticate(ELoginPlatform platform,
                             String acctRet,
                             @NonNull TVSCallback1<String> callback)
    {
        // acctRet must be JSON holding openid and access_token. If parsing fails, both stay null;
        // if a key is missing, optString gives an empty string. Either case is rejected below with
        // -233006 before any request is sent.
        String openID = null;
        String accessToken = null;
        try
        {
            JSONObject obj = new JSONObject(acctRet);
            openID = obj.optString("openid");
            accessToken = obj.optString("access_token");
        }
        catch (JSONException e)
        {

        }

        if (platform == null || TextUtils.isEmpty(openID) || TextUtils.isEmpty(accessToken)) {
            DMLog.e("WupAuthApi", "tvsAuth: code = [-233006], message = [invalid argument 'acctRet']");
            callback.onError(-233006);
            return;
        }

        QBIdRequest req = new QBIdRequest();

        IDCenterIdStruct stIDCenterIdStruct = new IDCenterIdStruct();
        stIDCenterIdStruct.sId = openID;
        // 4是QQ 2是微信
        stIDCenterIdStruct.eType = platform == ELoginPlatform.WX ? 2 : 4;

        IDCenterTokenStruct stIDCenterTokenStruct = new IDCenterTokenStruct();
        stIDCenterTokenStruct.sToken = accessToken;
        // The token's app id uses the per-platform lookup, the same one as login.
        stIDCenterTokenStruct.sAppID = accountInfoManager.getAppID(platform);
        stIDCenterTokenStruct.sOpenID = openID;

        Map<Integer, IDCenterTokenStruct> mapTokens = new HashMap<>();
        // 7是QQ，2是微信
        mapTokens.put(platform == ELoginPlatform.WX ? 2 : 7, stIDCenterTokenStruct);

        req.stId = stIDCenterIdStruct;
        req.mapTokens = mapTokens;

        // This server call uses the keys stReq and stRsp, whereas manageAccount uses request and
        // response.
        wupManager.sendOneOneRequest("DobbyIDCenter", "getQBId", "stReq", req, "stRsp", new QBIdResponse(), new WupManager.WupOneOneCallback() {
            public void handleQBIdResponse(QBIdResponse response) {
                IDCenterResponseHeader stRspHeader = response.stRspHeader;
                // Success needs both retCode 0 and iCode 200. For example, retCode 0 with iCode
                // 403 still fails with -233002.
                if (stRspHeader.retCode !=0 || stRspHeader.iCode != 200) {
                    DMLog.e("WupAuthApi", "tvsAuth: response.stRspHeader.retCode = [" + response.stRspHeader.retCode + "], response.stRspHeader.iCode = [" + response.stRspHeader.iCode + "], response.stRspHeader.sErrMessage = [" + response.stRspHeader.sErrMessage + "]");
                    callback.onError(-233002);
                    return;
                }

                DMLog.i("WupAuthApi", "tvsAuth: succeed");
                callback.onSuccess(response.stQBId.sQBId);
            }

            @Override
            public void onError(int code, String message) {
                DMLog.e("WupAuthApi", "tvsAuth: code = [" + code + "], message = [" + message + "]");
                callback.onError(code);
            }

            @Override
            public void onSuccess(Object response) {
                handleQBIdResponse((QBIdResponse)response);
            }
        });
    }

    /**
     *
     * @param callback callback
     */
    @Override
    public void loginWithQQOpen(String appId, String openID, String accessToken, @NonNull final TVSCallback callback) {
        // Calls manageAccount with isLogin false, so the request is built by
        // buildRefreshAccountInfo with the given openID and accessToken, and the QQOpen TokenOk
        // check applies. The returned ManageAcctResult is dropped, and only a bare success reaches
        // the caller.
        manageAccount(ELoginPlatform.QQOpen, false, openID, accessToken, null, null, new TVSCallback1(){

            public void onLoginResult(ManageAcctResult manageAcctResult) {
                callback.onSuccess();
            }


            @Override
            public void onError(int code) {
                callback.onError(code);
            }

            @Override
            public void onSuccess(Object response) {
                onLoginResult((ManageAcctResult)response);
            }


        });
    }

    @Override
    public void setUserInfo(ELoginPlatform platform,
                            String appId,
                            String acctId,
                            TVSUserInfo userInfo,
                            @NonNull TVSCallback callback)
    {

        SetUserInfoReq req = new SetUserInfoReq();
        UserInfo wupUserInfo = new UserInfo();

        // The account type comes from ELoginPlatform.toInternalEnum. Only the nickname and head
        // image URL are copied out of userInfo.
        req.eAcctType = ELoginPlatform.toInternalEnum(platform);
        wupUserInfo.strNickName = userInfo.getNickName();
        wupUserInfo.strHeadImageURL = userInfo.getHeadImgUrl();

        req.strAcctAppId = appId;
        req.strAcctId = acctId;
        req.userInfo = wupUserInfo;

        wupManager.sendOneOneRequest("DobbyAcctMap", "setUserInfo", "request", req, "response", new SetUserInfoResp(), new WupManager.WupOneOneCallback() {
            public void handleSetUserInfoResp(SetUserInfoResp response) {
                // The server's retCode itself becomes the caller's error code here, whereas
                // manageAccount and the id-center calls replace it with -233002.
                if (response.retCode != 0) {
                    DMLog.e("WupAuthApi", "setUserInfo: response.retCode = [" + response.retCode + "], response.errMsg = [" + response.errMsg + "]");
                    callback.onError(response.retCode);
                    return;
                }

                DMLog.i("WupAuthApi", "setUserInfo: succeed");
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String message) {
                DMLog.e("WupAuthApi", "setUserInfo: code = [" + code + "], message = [" + message + "]");
                callback.onError(code);
            }

            @Override
            public void onSuccess(Object response) {
                handleSetUserInfoResp((SetUserInfoResp)response);
            }
        });
    }

    @Override
    public void queryUserInfo(String acctId, @NonNull final TVSCallback1<TVSUserInfo> callback) {
        GetUserInfoReq req = new GetUserInfoReq();
        // The lookup sends only the account id; no platform or app id goes with it.
        req.strAcctId = acctId;

        wupManager.sendOneOneRequest("DobbyAcctMap", "getUserInfo", "request", req, "response", new GetUserInfoResp(), new WupManager.WupOneOneCallback() {
            public void handleGetUserInfoResp(GetUserInfoResp response) {
                if (response.retCode != 0) {
                    DMLog.e("WupAuthApi", "queryUserInfoWithOpenId: response.retCode = [" + response.retCode + "], response.errMsg = [" + response.errMsg + "]");
                    callback.onError(response.retCode);
                    return;
                }

                // Only the nickname and head image URL are filled in; any other TVSUserInfo fields
                // keep their constructed values.
                TVSUserInfo userInfo = new TVSUserInfo();
                userInfo.setNickName(response.userInfo.strNickName);
                userInfo.setHeadImgUrl(response.userInfo.strHeadImageURL);

                DMLog.i("WupAuthApi", "queryUserInfoWithOpenId: succeed");
                callback.onSuccess(userInfo);
            }

            @Override
            public void onError(int code, String message) {
                DMLog.e("WupAuthApi", "queryUserInfoWithOpenId: code = [" + code + "], message = [" + message + "]");
                callback.onError(code);
            }

            @Override
            public void onSuccess(Object response) {
                handleGetUserInfoResp((GetUserInfoResp)response);
            }
        });
    }

    @Override
    public void requestCaptcha(String phoneNumber, @NonNull final TVSCallback callback) {

        // Credentials come from LoginProxy's auth delegate, not from accountInfoManager. If its
        // platform is null, the call fails with -233004 without sending a request.
        TVSAccountInfo info =
                LoginProxy.getInstance().getAuthDelegate().getAccountInfo();
        if (info.getPlatform() == null) {
            callback.onError(-233004);
            return;
        }

        CaptchaReq req;

        IDCenterTokenStruct stIDCenterTokenStruct = new IDCenterTokenStruct();
        ELoginPlatform platform = info.getPlatform();
        IDCenterIdStruct stIDCenterIdStruct = new IDCenterIdStruct();
        stIDCenterIdStruct.sId = info.getOpenID();
        // The id and token types come from WupEnumUtil, whereas authenticate sets them per
        // platform inline. The app id also comes from the account info rather than from
        // accountInfoManager.
        stIDCenterIdStruct.eType = WupEnumUtil.toIdTypeEnum(platform);
        stIDCenterTokenStruct.sToken = info.getAccessToken();
        stIDCenterTokenStruct.sAppID = info.getAppId();
        stIDCenterTokenStruct.sOpenID = info.getOpenID();
        Map<Integer, IDCenterTokenStruct> mapTokens = new HashMap<>();
        mapTokens.put(WupEnumUtil.toTokenTypeEnum(platform), stIDCenterTokenStruct);
        req = new CaptchaReq();
        req.stId = stIDCenterIdStruct;
        req.mapTokens = mapTokens;
        req.sPhoneNumber = phoneNumber;

        // The request is sent under stReq, but the response is read under the key "response".
        wupManager.sendOneOneRequest("DobbyIDCenter", "getCaptcha", "stReq", req, "response", new CaptchaRsp(), new WupManager.WupOneOneCallback() {
            public void handleCaptchaRsp(CaptchaRsp response) {

                IDCenterResponseHeader stRspHeader = response.stRspHeader;
                // Uses the same header rule as authenticate: both retCode 0 and iCode 200 are
                // required, and anything else becomes -233002.
                if (stRspHeader.retCode != 0 || stRspHeader.iCode != 200) {
                    callback.onError(-233002);
                    return;
                }
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code);
            }

            @Override
            public void onSuccess(Object response) {
                handleCaptchaRsp((CaptchaRsp)response);
            }
        });
    }

    @Override
    public void bindPhoneNumber(String phoneNumber, String captcha, @NonNull final TVSCallback callback) {

        TVSAccountInfo accountInfo =
                LoginProxy.getInstance().getAuthDelegate().getAccountInfo();

        // Uses the same precondition as requestCaptcha: a null platform on the delegate's account
        // info fails with -233004 and sends nothing.
        if (accountInfo.getPlatform() == null) {
            callback.onError(-233004);
            return;
        }

        // Builds the same id and token structs as requestCaptcha, then adds the captcha and the
        // phone number to the request.
        IDCenterTokenStruct stIDCenterTokenStruct = new IDCenterTokenStruct();
        ELoginPlatform platform = accountInfo.getPlatform();
        IDCenterIdStruct stIDCenterIdStruct = new IDCenterIdStruct();
        stIDCenterIdStruct.sId = accountInfo.getOpenID();
        stIDCenterIdStruct.eType = WupEnumUtil.toIdTypeEnum(platform);
        stIDCenterTokenStruct.sToken = accountInfo.getAccessToken();
        stIDCenterTokenStruct.sAppID = accountInfo.getAppId();
        stIDCenterTokenStruct.sOpenID = accountInfo.getOpenID();
        Map<Integer, IDCenterTokenStruct> mapTokens = new HashMap<>();
        mapTokens.put(WupEnumUtil.toTokenTypeEnum(platform), stIDCenterTokenStruct);

        BindPhoneNumberReq req = new BindPhoneNumberReq();
        req.stId = stIDCenterIdStruct;
        req.mapTokens = mapTokens;
        req.sCaptcha = captcha;
        req.sPhoneNumber = phoneNumber;

        wupManager.sendOneOneRequest("DobbyIDCenter", "bindPhoneNumber", "stReq", req, "stRsp", new BindPhoneNumberRsp(), new WupManager.WupOneOneCallback() {
            public void handleBindPhoneResp(BindPhoneNumberRsp response) {

                // iCode is not checked here; success needs retCode 0 and iBindOK equal to 1. For
                // example, retCode 0 with iBindOK 0 still fails with -233002.
                if (response.stRspHeader.retCode != 0
                        || response.iBindOK != 1) {
                    callback.onError(-233002);
                    return;
                }
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code);
            }

            @Override
            public void onSuccess(Object response) {
                handleBindPhoneResp((BindPhoneNumberRsp)response);
            }
        });
    }

    /**
     * accountInfoManager must not be null, because refreshLogin, authenticate and the request
     * builders call it.
     */
    public WupAccountApi(@NonNull AccountInfoManager accountInfoManager) {
        this.accountInfoManager = accountInfoManager;
    }
}
