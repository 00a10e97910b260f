/*
 * Binds the signed-in account to third-party CP accounts through the TSKM request path and
 * launches an external authorization app. The instance methods build a JSON body with
 * buildRequestJson and send it under domain "tsk_oauth" through the inherited
 * sendUniAccessRequestLegacy. They then turn the string reply into the caller's callback result.
 * The static helpers return fixed configuration, API paths and URLs for a CP, keep a process-wide
 * map from CP to CpAuthAgent, and register web hooks. requestCloudDDAuth returns early unless
 * AccountInfoManager reports a platform type and the device passes validation.
 */
package com.tencent.ai.tvs.tskm;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.report.ExceptionReport;
import com.tencent.ai.tvs.base.report.NewReportManager;
import com.tencent.ai.tvs.base.util.TvsDeviceUtil;
import com.tencent.ai.tvs.core.account.AccountInfoManager;
import com.tencent.ai.tvs.core.account.TVSAccountInfo;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.env.ELoginPlatform;
import com.tencent.ai.tvs.env.EUserAttrType;
import com.tencent.ai.tvs.env.EnvManager;
import com.tencent.ai.tvs.tskm.internal.ToastCallbackAdapter;
import com.tencent.ai.tvs.tskm.internal.TskmAccessBase;
import com.tencent.ai.tvs.tskm.thirdpartyauth.CpAuthAgent;
import com.tencent.ai.tvs.tskm.thirdpartyauth.CpConfiguration;
import com.tencent.ai.tvs.tskm.thirdpartyauth.ThirdPartyCp;
import com.tencent.ai.tvs.tskm.thirdpartyauth.internal.ThirdPartyAuthJsHandle;
import com.tencent.ai.tvs.web.TVSWeb;
import com.tencent.ai.tvs.web.dmsdk.DmSdkProvider;

import java.util.EnumMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方站点账号绑定相关接口类
 * <p>
 * 1) 绑定关系查询
 * <p>
 * 2）绑定关系设置
 * <p>
 * 3）授权(三方认证)启动
 */

public class TVSThirdPartyAuth extends TskmAccessBase {
    private static final String TAG = "TVSThirdPartyAuth";

    /**
     * 错误码: 第三方账号未绑定
     */
    public static final int THIRDPARTY_ERR_NOBINDING = 101;

    /**
     * A process-wide registry shared by all instances, written by setCpAuthAgent and read by
     * getCpAuthAgent. A second put for the same CP replaces the earlier agent, and a CP with no
     * agent reads back as null.
     */
    private static final EnumMap<ThirdPartyCp, CpAuthAgent> cpAuthAgents = new EnumMap<>(ThirdPartyCp.class);

    @NonNull
    private static Uri buildAuthUri(Context context,
                                    String productId,
                                    String dsn,
                                    String guid,
                                    String thirdactfullname,
                                    String ddAuthRedirectUrl) {
        AccountInfoManager accountInfoManager = AccountInfoManager.getInstance();
        String acctinfo = null;
        String devinfo = null;
        try {
            JSONObject jsonAcct = new JSONObject();
            // The platform enum is sent as its ordinal, or as -1 when no platform is set.
            // requestCloudDDAuth has already rejected the null case, so only other callers would
            // see -1.
            jsonAcct.put("accttype", accountInfoManager.getPlatformType() != null ? accountInfoManager.getPlatformType().ordinal() : -1);
            jsonAcct.put("acctappid", accountInfoManager.getAppID());
            jsonAcct.put("acctopenid", accountInfoManager.getOpenID());
            jsonAcct.put("accttoken", accountInfoManager.getAccessToken());
            acctinfo = jsonAcct.toString();
            JSONObject jsonDevInfo = new JSONObject();
            jsonDevInfo.put("devproductid", productId);
            jsonDevInfo.put("devdsn", dsn);
            jsonDevInfo.put("devguid", guid);
            devinfo = jsonDevInfo.toString();
        } catch (JSONException e) {
        }

        Uri.Builder builder = Uri.parse("dingdang://auth_clouddingdang").buildUpon();
        // If JSON building failed, acctinfo or devinfo is still null and the parameter is sent as
        // an empty string rather than being left out.
        builder.appendQueryParameter("acct", null == acctinfo ? "" : acctinfo)
                .appendQueryParameter("devinfo", null == devinfo ? "" : devinfo)
                .appendQueryParameter("thirdpackagename", context.getPackageName())
                .appendQueryParameter("thirdactfullname", thirdactfullname)
                .appendQueryParameter("ddAuthRedirectUrl", ddAuthRedirectUrl);
        return builder.build();
    }

    public TVSThirdPartyAuth(String productId, String dsn) {
        super(productId, dsn);
        DMLog.i(TAG, "TVSThirdPartyAuth: " + "productId = [[MASKED]"
                + "], dsn = [" + dsn + "]");
    }

    /**
     * 获取与 CP 对应的配置信息。
     *
     * @param cp ThirdPartyCp 枚举，指定需要获取配置的 CP。
     * @param callbackUrl 回调地址
     * @return 如果找到匹配的 CP 配置，则返回对应的 CpConfiguration；否则返回 null。
     */
    @Nullable
    public static CpConfiguration getConfigurationByCp(ThirdPartyCp cp, String callbackUrl) {
        // Only one CP constant has a configuration; any other CP, including null, returns null, so
        // callers must handle the null.
        if (cp == ThirdPartyCp.QQ_MUSIC) {
            return new CpConfiguration("caabf231-e655-11e7-8130-68cc6ea8c1f8",
                    "QQMusicOpenId",
                    "QQMusicAccessToken",
                    callbackUrl);
        }
        return null;
    }

    /**
     * Returns null when setCpAuthAgent was never called for this CP.
     */
    public static CpAuthAgent getCpAuthAgent(ThirdPartyCp cp) {
        return cpAuthAgents.get(cp);
    }

    /**
     * 获取与云端第三方账号绑定态管理相关的云端 API 路径。
     *
     * @param cp ThirdPartyCp 枚举，指定需要获取 URL 的 CP。
     * @return 与指定 CP 相关的云端 API 路径；如果找不到匹配的 CP，则返回 null。
     */
    @Nullable
    public static String getPresetUrlPathByCp(ThirdPartyCp cp) {
        // Mirrors getConfigurationByCp: one CP maps to a fixed path, and everything else returns
        // null.
        if (cp == ThirdPartyCp.QQ_MUSIC) {
            return "/v2m/cooperation/skillAuthManagerForCP";
        }
        return null;
    }

    /**
     * Map a {@link EUserAttrType type} to corresponding redirect uri string.
     *
     * @param userAttrType {@link EUserAttrType Third party user attribute}
     * @return redirect uri string
     * @throws IllegalArgumentException if unsupported user attribute is specified
     */
    public static String getRedirectUrl(EUserAttrType userAttrType) {
        DMLog.i(TAG, "getRedirectUrl: "
                + "type = [" + userAttrType + "]");

        // Any other attribute type throws instead of returning null, so callers must pass the
        // supported type or catch IllegalArgumentException.
        if (userAttrType != EUserAttrType.QQ_MUSIC) {
            throw new IllegalArgumentException("Only EUserAttrType.QQ_MUSIC is " +
                    "currently supported");
        }
        return EnvManager.getInstance().getUserCenterBaseUrl() + "/v2m/music";
    }

    /**
     * The path is appended to the environment's user-center base URL, so the result follows
     * whatever environment EnvManager currently selects.
     */
    public static String getTargetUrl() {
        DMLog.i(TAG, "getTargetUrl");
        return EnvManager.getInstance().getUserCenterBaseUrl() + "/v2m/cooperation/skillAuthManager";
    }

    /**
     * 请求授权：通过 dingdang:// 链接启动授权 APP，未安装时打开下载页。
     *
     * @param context            上下文，用于启动 intent 和查询应用包名。
     * @param tvsDevice          表示当前设备的 TVSDevice 实例，包含设备相关信息。
     * @param thirdactfullname   调用方 activity 的完整名称。
     * @param ddAuthRedirectUrl  授权完成后重定向的 URL。
     */
    public static void requestCloudDDAuth(Context context,
                                          TVSDevice tvsDevice,
                                          String thirdactfullname,
                                          String ddAuthRedirectUrl) {
        DMLog.i(TAG, "requestCloudDDAuth: "
                + "context = [" + context + "]"
                + ", tvsDevice = [" + tvsDevice + "]"
                + ", actFullName = [" + thirdactfullname + "]"
                + ", ddAuthRedirectUrl = [" + ddAuthRedirectUrl + "]");

        // With no platform type, the user is treated as not logged in. The failure goes out only
        // as exception report 20002; the method has no callback, so the caller is not told.
        if (AccountInfoManager.getInstance().getPlatformType() == null) {
            String errMsg = "not login";
            DMLog.i(TAG, "requestCloudDDAuth: " + errMsg);
            NewReportManager.getInstance().send(
                    new ExceptionReport(20002, errMsg)
            );
            return;
        }

        // A usable device needs a non-empty productID that contains ':' plus a non-empty dsn and
        // guid. For example, a productID without ':' is rejected and reported under the same code
        // 20002.
        if (tvsDevice == null
                || TextUtils.isEmpty(tvsDevice.productID)
                || !tvsDevice.productID.contains(":")
                || TextUtils.isEmpty(tvsDevice.dsn)
                || TextUtils.isEmpty(tvsDevice.guid)) {
            DMLog.i(TAG, "requestCloudDDAuth: "
                    + "invalid device: " + tvsDevice);
            NewReportManager.getInstance().send(
                    new ExceptionReport(20002,
                            "invalid device " + tvsDevice));
            return;
        }

        Uri uriData = buildAuthUri(
                context,
                tvsDevice.productID,
                tvsDevice.dsn,
                tvsDevice.guid,
                thirdactfullname,
                ddAuthRedirectUrl);
        DMLog.d(TAG, "requestCloudDDAuth: "
                + "uriData built for [" + uriData.getAuthority() + "]");

        // FLAG_ACTIVITY_NEW_TASK lets the call work when context is not an Activity. If no
        // installed app handles the dingdang scheme, startActivity throws
        // ActivityNotFoundException and a browser page is opened instead.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uriData);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            DMLog.e(TAG, "requestCloudDDAuth: "
                    + "Start download URL instead");
            e.printStackTrace();

            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.tencent.ai.dobby"));
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }

    /**
     * Registers or replaces the agent for cp in the shared static map; EnumMap rejects a null key
     * with NullPointerException.
     */
    public static void setCpAuthAgent(ThirdPartyCp cp, CpAuthAgent agent) {
        cpAuthAgents.put(cp, agent);
    }

    /**
     * Set up this service with TVS web service: registers the TSKM adapter with
     * {@link DmSdkProvider} and the third party auth JS handle with {@link TVSWeb}.
     */
    public static void setupWithWeb() {
        // Installs the TSKM adapter into DmSdkProvider and the auth JS handle into the TVSWeb
        // configuration; each call creates and registers new instances.
        DMLog.i(TAG, "setupWithWeb");
        DmSdkProvider.setTskm(new ToastCallbackAdapter());
        TVSWeb.getConfiguration().registerJsHandle(new ThirdPartyAuthJsHandle());
    }

    /**
     * Every request carries operType and a fixed skill ID. deviceBaseInfo is added only for a
     * non-null device, with appKey and appAccessToken looked up from its productID.
     */
    private JSONObject buildRequestJson(String operType, TVSDevice device) throws JSONException {
        JSONObject ret = new JSONObject();
        ret.put("operType", operType);

        ret.put("skillId", "caabf231-e655-11e7-8130-68cc6ea8c1f8");

        if (device != null) {
            JSONObject jsonDeviceInfo = new JSONObject();
            jsonDeviceInfo.put("appKey", TvsDeviceUtil.getAppKey(device.productID));
            jsonDeviceInfo.put("appAccessToken", TvsDeviceUtil.getAppAccessToken(device.productID));
            jsonDeviceInfo.put("guid", device.guid);
            jsonDeviceInfo.put("dsn", device.dsn);
            ret.put("deviceBaseInfo", jsonDeviceInfo);
        }
        return ret;
    }

    /**
     * 第三方站点账号绑定关系查询
     *
     * @param device 设备信息
     * @apiNote 该方法调用 sendUniAccessRequestLegacy
     * @see TskmAccessBase
     */
    public void reqQueryThirdPartyAcctBindOp(TVSDevice device, final TVSCallback1<TVSAccountInfo> callback) {
        // Sends get_bind_state and reduces the reply to a TVSAccountInfo. A JSON build failure
        // reports -233005 without sending, and transport errors pass their code straight through.
        DMLog.i(TAG, "reqQueryThirdPartyAcctBindOp: "
                + "device = [" + device + "]"
                + ", callback = [" + callback + "]");

        String jsonObject;
        try {
            jsonObject = buildRequestJson("get_bind_state", device).toString();
        } catch (JSONException e) {
            if (callback != null) {
                DMLog.e(TAG, "reqQueryThirdPartyAcctBindOp: "
                        + "code = [" + -233005 + "]");
                callback.onError(-233005);
            }
            return;
        }

        sendUniAccessRequestLegacy("tsk_oauth",
                "get_bind_state",
                jsonObject,
                new TVSCallback1() {
                    @Override
                    public void onSuccess(Object data) {
                        onBindStateResponse((String) data);
                    }

                    // Expects a reply with an "accountBaseInfo" object string and an "error"
                    // object string. When callback is null the reply is ignored entirely.
                    private void onBindStateResponse(String response) {
                        TVSAccountInfo account;
                        if (callback != null) {
                            account = null;
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String accountBaseInfo = jsonObject.optString("accountBaseInfo");
                                JSONObject jsonAccountInfo = new JSONObject(accountBaseInfo);
                                String acctType = jsonAccountInfo.optString("acctType");
                                String acctId = jsonAccountInfo.optString("acctId");
                                String appId = jsonAccountInfo.optString("appId");
                                String accessToken = jsonAccountInfo.optString("accessToken");
                                // An account is built only when type, ID and app ID are all
                                // non-empty; accessToken may be empty.
                                if (!TextUtils.isEmpty(acctType) && !TextUtils.isEmpty(acctId) && !TextUtils.isEmpty(appId)) {
                                    account = new TVSAccountInfo();
                                    // Only the exact string "WechatOpenId" maps to WX; any other
                                    // non-empty type, such as "QQOpenId", becomes QQOpen.
                                    account.setPlatform("WechatOpenId".equals(acctType) ? ELoginPlatform.WX : ELoginPlatform.QQOpen);
                                    account.setOpenID(acctId);
                                    account.setAppId(appId);
                                    account.setAccessToken(accessToken);
                                }

                                // A missing "error" field gives "" from optString, which fails to
                                // parse. Control then jumps past the code check, so a reply with a
                                // valid account but no error object still succeeds.
                                String error = jsonObject.optString("error");
                                JSONObject errObject = new JSONObject(error);
                                final int code = errObject.optInt("code");
                                final String msg = errObject.optString("msg");
                                // A non-zero code wins even when an account was parsed. For
                                // example, code 101 (THIRDPARTY_ERR_NOBINDING) reaches
                                // onError(101), not onSuccess.
                                if (code != 0) {
                                    DMLog.e(TAG, "reqQueryThirdPartyAcctBindOp: code = [" + code + "], msg = [" + msg + "]");
                                    callback.onError(code);
                                    return;
                                }

                            } catch (JSONException e) {
                            }
                            // Reached on code 0 or after any JSON failure. Success needs the
                            // account fields to have parsed first; otherwise the caller gets
                            // -233005.
                            if (null != account) {
                                callback.onSuccess(account);
                            } else {
                                DMLog.e(TAG, "reqQueryThirdPartyAcctBindOp: "
                                        + "code = [" + -233005 + "]");
                                callback.onError(-233005);
                            }
                        }
                    }

                    // Network or service errors skip parsing and go to the caller unchanged.
                    @Override
                    public void onError(int code) {
                        if (callback != null) {
                            callback.onError(code);
                        }
                    }
                });
    }

    /**
     * 第三方站点账号绑定关系设置
     *
     * @param isBinding      是否绑定操作
     * @param accountBaseInfo 账号信息
     * @param device         设备信息
     * @param callback       响应处理回调
     * @apiNote 该方法调用 sendUniAccessRequestLegacy
     * @see TskmAccessBase
     */
    public void reqThirdPartyAcctBindOp(boolean isBinding, TVSAccountInfo accountBaseInfo, TVSDevice device, final TVSCallback callback) {
        // Builds an account_binding request. state is "Enable" or "Disable", and accountBaseInfo
        // is included only when an account is given, so an unbind can be sent without one.
        DMLog.i(TAG, "reqThirdPartyAcctBindOp: "
                + "bound = [" + isBinding + "]"
                + ", account = [" + accountBaseInfo + "]"
                + ", device = [" + device + "]"
                + ", callback = [" + callback + "]");

        String jsonObject;
        try {
            JSONObject jsonDevice = buildRequestJson("account_binding", device);
            // isBinding true sends "Enable" and false sends "Disable"; no other values are
            // produced.
            jsonDevice.put("state", isBinding ? "Enable" : "Disable");
            if (accountBaseInfo != null) {
                JSONObject jsonAcctInfo = new JSONObject();
                jsonAcctInfo.put("appId", accountBaseInfo.getAppId());
                jsonAcctInfo.put("acctId", accountBaseInfo.getOpenID());
                jsonAcctInfo.put("accessToken", accountBaseInfo.getAccessToken());
                // The type and token-type strings follow the platform: WX gives the Wechat pair,
                // and every other platform, including null, gives the QQ pair. This is the inverse
                // of the mapping used when reading bind state.
                jsonAcctInfo.put("acctType", accountBaseInfo.getPlatform() == ELoginPlatform.WX ? "WechatOpenId" : "QQOpenId");
                jsonAcctInfo.put("tokenType", accountBaseInfo.getPlatform() == ELoginPlatform.WX ? "WechatAccessToken" : "QQAccessToken");
                jsonDevice.put("accountBaseInfo", jsonAcctInfo);
            }
            jsonObject = jsonDevice.toString();
        } catch (JSONException e) {
            DMLog.e(TAG, "reqThirdPartyAcctBindOp: "
                    + "code = [" + -233005 + "]");
            if (callback != null) {
                callback.onError(-233005);
            }
            return;
        }

        // The reply body is ignored, so any reply the request layer delivers as success counts as
        // a completed bind or unbind.
        sendUniAccessRequestLegacy("tsk_oauth",
                "account_binding",
                jsonObject,
                new TVSCallback1() {
                    @Override
                    public void onSuccess(Object data) {
                        onBindResult((String) data);
                    }

                    // 回包内容不做检查
                    private void onBindResult(String response) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onError(int code) {
                        if (callback != null) {
                            callback.onError(code);
                        }
                    }
                });
    }
}
