/*
 * Sets up the TVS login proxy and third-party authorization so a voice device, identified by its
 * DSN, can be authorized for QQ Music, and drives that authorization flow. init stores the app ids
 * and keys once per process, registers the login proxy, and installs a QQMusicAuthAgent; the login
 * and bind calls below rely on the proxy that init registers. qqMusicLogin asks for the device's
 * bind state through a TSKM request. If the device is bound it reports success and opens
 * TVSWebAuthActivity; if not, it logs into QQ, binds the device, and then opens the same page.
 * Later results from that page come in through handleQQMusicAuthResult and handleQQMusicUnbind,
 * which forward them to the listener stored by the most recent qqMusicLogin call.
 */
package com.calverex.smart.rnplugin.trctspeakermanager.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.ai.tvs.LoginProxy;
import com.tencent.ai.tvs.core.account.TVSAuthDelegate;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.env.ELoginPlatform;
import com.tencent.ai.tvs.tskm.TVSTSKM;
import com.tencent.ai.tvs.tskm.TVSThirdPartyAuth;
import com.tencent.ai.tvs.tskm.thirdpartyauth.ThirdPartyCp;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.thirdparty.duck.ThirdPartyTool;
import com.calverex.smart.rnplugin.trctspeakermanager.sdk.bean.TVSOauthBean;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.HashMap;
import java.util.Map;

public class ThingSpeakerManagerApi {

    public static final String QQ_MUSIC_DOWNLOAD_URL = "https://sj.qq.com/myapp/detail.htm?apkName=com.tencent.qqmusic";
    public static final String QQ_MUSIC_CALLBACK_URL = "qqmusic$QQ_MUSIC_APP_ID://";
    public static final String PRODUCT_ID = "YOUR_TVS_PRODUCT_ID";
    static final String TAG = "ThingSpeakerManagerApi";
    /**
     * Set to true only as the last step of init, and it is static and public, so the whole process
     * shares it; once it is true, later init calls change neither the ids nor the agent.
     */
    public static boolean IS_INITED = false;
    private static String WX_APP_ID = "";
    private static String QQ_APP_ID = "";
    private static String QQ_MUSIC_APP_ID = "";
    private static String AppPrivateKey = "";
    /**
     * Holds the listener from the latest qqMusicLogin call; each new call replaces it, and the two
     * handle methods do nothing while it is null.
     */
    private static QQAuthResultListener qqAuthResultListener;

    public static String getWxAppId() {
        return WX_APP_ID;
    }

    public static String getQqAppId() {
        return QQ_APP_ID;
    }

    public static String getQqMusicAppId() {
        return QQ_MUSIC_APP_ID;
    }

    /**
     * A null key leaves the value already held, so a second init would keep earlier keys, but the
     * IS_INITED guard stops that second call before it gets here.
     */
    public static void init(Context context, String wxAppId, String qqAppId, String qqMusicAppId,
                            String appPrivateKey, String qqMusicPublicKey) {

        if (IS_INITED) {
            return;
        }
        WX_APP_ID = wxAppId;
        QQ_APP_ID = qqAppId;
        QQ_MUSIC_APP_ID = qqMusicAppId;

        if (appPrivateKey != null) {
            AppPrivateKey = appPrivateKey;
        }
        if (qqMusicPublicKey != null) {
            OpenIDHelper.QQ_MUSIC_PUBLIC_KEY = qqMusicPublicKey;
        }
        // A non-empty "qqAppKey" config value wins over the qqAppId argument: an argument of "a"
        // with a config of "b" registers "b", and an empty or missing config keeps "a". This runs
        // before registerApp so the login proxy gets the final id.
        String configQQAppId = ThirdPartyTool.getString("qqAppKey");
        if (!TextUtils.isEmpty(configQQAppId)) {
            QQ_APP_ID = configQQAppId;
        }
        L.d("zhou", "configQQAppId=" + QQ_APP_ID);
        // Registration happens only while the proxy has no context. AlreadyInitializedException is
        // only printed, so init still sets up web auth and the agent.
        if (LoginProxy.getInstance().getContext() == null) {
            try {
                LoginProxy.getInstance().registerApp(context, WX_APP_ID, QQ_APP_ID, new TVSAuthDelegate() {});
            } catch (LoginProxy.AlreadyInitializedException e) {
                e.printStackTrace();
            }
        }

        TVSThirdPartyAuth.setupWithWeb();

        L.d("zhou", "QQ_MUSIC_APP_ID=" + QQ_MUSIC_APP_ID);

        TVSThirdPartyAuth.setCpAuthAgent(ThirdPartyCp.QQ_MUSIC, new QQMusicAuthAgent(context, QQ_MUSIC_APP_ID,
            AppPrivateKey, QQ_MUSIC_CALLBACK_URL));
        // Because the flag is set last, an unchecked exception from any step above leaves it
        // false, and a later init call runs in full again.
        IS_INITED = true;
    }

    /**
     * The product id is always the PRODUCT_ID constant, and only the dsn comes from the caller;
     * the bind result goes straight to tvsCallback.
     */
    private static void bindTVSDevice(String dsn, TVSCallback tvsCallback) {
        L.e("zhou", "bindTVSDevice");
        TVSDevice device = new TVSDevice();
        device.productID = ThingSpeakerManagerApi.PRODUCT_ID;
        device.dsn = dsn;
        LoginProxy.getInstance().bindPushDevice(device, tvsCallback);
    }

    /**
     * 登录QQ账号，并绑定QQ与语音设备
     *
     * @param activity
     * @param dsn
     * @param tvsCallback
     */
    private static void doQQLoginAndBindDeviceOp(Activity activity, final String dsn, final TVSCallback tvsCallback) {
        // The device is bound only after the QQ login succeeds, so tvsCallback.onSuccess means
        // both steps worked; a login error goes to tvsCallback and no bind is tried.
        LoginProxy.getInstance().tvsLogin(ELoginPlatform.QQOpen, activity, new TVSCallback() {
            @Override
            public void onSuccess() {
                bindTVSDevice(dsn, tvsCallback);
            }

            @Override
            public void onError(int code) {
                tvsCallback.onError(code);
                L.e("zhou", "code:" + code);
            }
        });
    }

    /**
     * Each of these builders returns a new HashMap with the single key "action"; "bindSuccess",
     * "cancel" and "unBindSuccess" are the values listeners receive.
     */
    public static Map<String, Object> generateBindSuccessMap() {
        Map<String, Object> bindSuccessMap = new HashMap<>();
        bindSuccessMap.put("action", "bindSuccess");
        return bindSuccessMap;
    }

    public static Map<String, Object> generateBindCancelSuccessMap() {
        Map<String, Object> bindSuccessMap = new HashMap<>();
        bindSuccessMap.put("action", "cancel");
        return bindSuccessMap;
    }

    public static Map<String, Object> generateUnbindSuccessMap() {
        Map<String, Object> bindSuccessMap = new HashMap<>();
        bindSuccessMap.put("action", "unBindSuccess");
        return bindSuccessMap;
    }

    /**
     * QQ登录回调处理
     *
     * @param requestCode
     * @param resultCode
     * @param data
     * @return
     */
    public static Boolean handleQQLogin(int requestCode, int resultCode, Intent data) {
        // Forwards an activity result to the login proxy; the returned Boolean is whatever
        // handleQQOpenIntent reports.
        return LoginProxy.getInstance().handleQQOpenIntent(requestCode, resultCode, data);
    }

    public static void handleQQMusicAuthResult(boolean isSuccess, Map<String, Object> params) {
        if (qqAuthResultListener != null) {
            qqAuthResultListener.onResult(isSuccess, params);
        }
    }

    public static void handleQQMusicUnbind(boolean isSuccess, Map<String, Object> params) {
        if (qqAuthResultListener != null) {
            qqAuthResultListener.onUnbind(isSuccess, params);
        }
    }

    /**
     * 查询QQ音乐授权状态；未绑定时先登录QQ并绑定设备，再打开授权页
     *
     * @param dsn
     */
    public static void qqMusicLogin(Activity activity, final String dsn, QQAuthResultListener resultListener) {
        // The listener is stored before the status query starts, so results that the web page
        // sends back later through handleQQMusicAuthResult reach this same listener.
        qqAuthResultListener = resultListener;
        requestQQMusicAuthStatus(dsn, new QQAuthResultListener() {
            @Override
            public void onResult(boolean isSuccess, Map<String, Object> params) {
                // When the device is already bound, the listener is told first and the
                // authorization page still opens.
                if (isSuccess) {
                    if (resultListener != null) {
                        resultListener.onResult(isSuccess, params);
                    }
                    showAuthQQMusicWebview(activity, dsn);
                } else {
                    // params is always null on this path, because requestQQMusicAuthStatus passes
                    // null on every failure, so a login or bind error reaches the listener as
                    // onResult(false, null).
                    doQQLoginAndBindDeviceOp(activity, dsn, new TVSCallback() {
                        @Override
                        public void onError(int code) {
                            // A null or finishing activity drops the error, and the listener gets
                            // no call.
                            if (activity == null || activity.isFinishing()) {
                                return;
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    L.e(TAG, "qq music auth error:" + code);
                                    if (resultListener != null) {
                                        resultListener.onResult(false, params);
                                    }

                                }
                            });
                        }

                        @Override
                        public void onSuccess() {
                            showAuthQQMusicWebview(activity, dsn);
                        }
                    });
                }
            }

            @Override
            public void onUnbind(boolean isSuccess, Map<String, Object> params) {

            }
        });


    }

    // 获取当前绑定状态
    private static void requestDingDangAuthStatus(String sn, TVSCallback1<String> callback) {
        // Builds a JSON body holding operType "get_bind_state" and a fixed skillId, then sends it
        // under PRODUCT_ID and the given sn, with the fourth argument passed as null.
        Map<String, Object> params = new HashMap<>();
        params.put("operType", "get_bind_state");
        params.put("skillId", "caabf231-e655-11e7-8130-68cc6ea8c1f8");
        JSONObject jsonObject = new JSONObject(params);
        String str = jsonObject.toJSONString();
        TVSTSKM.requestTSKMUniAccess(PRODUCT_ID, sn, null, "tsk_oauth", "get_bind_state", str, callback);
    }

    public static void requestQQMusicAuthStatus(String sn, final QQAuthResultListener resultListener) {
        requestDingDangAuthStatus(sn, new TVSCallback1<String>() {
            @Override
            public void onError(int code) {
                L.e("zhou", "requestDingDangAuthStatus onError -- " + code);
                if (resultListener != null) {
                    resultListener.onResult(false, null);
                }
            }

            @Override
            public void onSuccess(String response) {
                try {
                    if (resultListener != null) {
                        // Bound only when the error object's code is the text "0". For example, an
                        // error code of "0" yields onResult(true, bindSuccess map), and "1" yields
                        // onResult(false, null).
                        TVSOauthBean authBean = JSON.parseObject(response, TVSOauthBean.class);
                        if (authBean != null) {
                            // A missing error object, or a missing or non-text code, counts as not
                            // bound. Any exception while parsing is printed, and the
                            // listener then gets no call.
                            Object code = authBean.getError() == null ? null : authBean.getError().get("code");
                            if (!(code instanceof CharSequence) || !TextUtils.equals("0", (CharSequence) code)) {
                                // 没绑定
                                resultListener.onResult(false, null);
                            } else {
                                resultListener.onResult(true, generateBindSuccessMap());
                            }
                        } else {
                            resultListener.onResult(false, null);
                        }

                        // Logging comes after the listener call and happens only when a listener
                        // was given.
                        L.e("zhou", "requestDingDangAuthStatus onSuccess -- " + response);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Opens TVSWebAuthActivity on the UI thread with the dsn as the "dsn" extra. If the activity
     * is null or finishing, nothing opens and no one is told.
     */
    private static void showAuthQQMusicWebview(Activity activity, final String dsn) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, TVSWebAuthActivity.class);
                intent.putExtra("dsn", dsn);
                ActivityUtils.startActivity(activity, intent, 0, false);
            }
        });
    }
}
