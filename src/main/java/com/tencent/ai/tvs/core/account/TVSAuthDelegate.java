/*
 * Implements AuthDelegate on top of LoginProxy. QQ login goes through QQLoginActivity.
 * tvsQQOpenLogin registers a callback in a static map under a new request id and starts the
 * activity with that id. The activity's static calls look the callback up, which starts tvsLogin
 * with the activity and later passes the activity result to handleQQOpenIntent. WX login and token
 * checks go directly to the proxy, and user info is assembled from UserInfoManager and the account
 * platform.
 */
package com.tencent.ai.tvs.core.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.ai.tvs.LoginProxy;
import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.report.ExceptionReport;
import com.tencent.ai.tvs.base.report.NewReportManager;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.env.ELoginPlatform;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

public class TVSAuthDelegate implements AuthDelegate {
    /**
     * Static so that QQLoginActivity's static calls find callbacks registered by any instance. It
     * is keyed by request id.
     */
    private static final Map<Integer, QQLoginCallback> qqLoginCallbacks = new TreeMap<>();

    /**
     * incrementAndGet makes the first id 1, so ids pass QQLoginActivity's reqId < 0 check. After
     * Integer.MAX_VALUE the counter wraps to a negative value, which the activity rejects.
     */
    private static final AtomicInteger reqIdCounter = new AtomicInteger(0);
    private final LoginProxy loginProxy;

    private static void addQQLoginActivityCallback(int reqId, QQLoginCallback callback) {
        DMLog.i("TVSAuthDelegate", "addQQLoginActivityCallback: reqId = [" + reqId + "], callback = [" + callback + "]");
        // Registering an id that already exists replaces its callback.
        qqLoginCallbacks.put(reqId, callback);
    }

    public static void onQQLoginActivityCreate(int reqId, Activity activity) {
        DMLog.i("TVSAuthDelegate", "onQQLoginActivityCreate: reqId = [" + reqId + "], activity = [" + activity + "]");
        // If no callback is found, only an ExceptionReport with code 20008 is sent, and no login
        // is started.
        QQLoginCallback callback = qqLoginCallbacks.get(reqId);
        if (callback != null) {
            callback.onLoginActivityCreated(activity);
        } else {
            NewReportManager.getInstance().send(new ExceptionReport(
                    20008, "TVSAuthDelegate#onQQLoginActivityCreate: callback not found"));
        }
    }

    public static void onQQLoginActivityResult(int reqId, int requestCode, int resultCode, Intent data) {
        DMLog.i("TVSAuthDelegate", "onQQLoginActivityResult: reqId = [" + reqId + "], requestCode = [" + requestCode + "], resultCode = [" + resultCode + "]");
        QQLoginCallback callback = qqLoginCallbacks.get(reqId);
        if (callback != null) {
            callback.onLoginActivityResult(requestCode, resultCode, data);
        } else {
            NewReportManager.getInstance().send(new ExceptionReport(
                    20008, "TVSAuthDelegate#onQQLoginActivityResult: callback not found"));
        }

    }

    public TVSAuthDelegate() {
        // Uses the LoginProxy singleton.
        this.loginProxy = LoginProxy.getInstance();
    }

    /**
     * The context parameter is ignored. Only loginProxy is kept.
     */
    public TVSAuthDelegate(@SuppressWarnings("UnusedParameters") Context context, LoginProxy loginProxy) {
        this.loginProxy = loginProxy;
    }

    @Override
    public TVSAccountInfo getAccountInfo() {
        DMLog.i("TVSAuthDelegate", "getAccountInfo");
        return loginProxy.getAccountInfoManager().getAccountInfo();
    }

    @Override
    public TVSUserInfo getUserInfo() {
        DMLog.i("TVSAuthDelegate", "getUserInfo");
        UserInfoManager userInfoManager = loginProxy.getUserInfoManager();
        TVSUserInfo userInfo = new TVSUserInfo();
        userInfo.setNickName(userInfoManager.getNickname());
        userInfo.setHeadImgUrl(userInfoManager.getHeadImgUrl());
        // Only the WX platform maps to ID_TYPE_WX. Every other platform becomes ID_TYPE_QQ_OPEN,
        // and ID_TYPE_THIRD_PARTY is never set here.
        userInfo.setIdType(loginProxy.getAccountInfoManager().getPlatformType() == ELoginPlatform.WX ?
                TVSUserInfo.ID_TYPE_WX : TVSUserInfo.ID_TYPE_QQ_OPEN);
        userInfo.setPhoneNumber(userInfoManager.getPhoneNumber());
        userInfo.setSex(userInfoManager.getSex());
        return userInfo;
    }

    @Override
    public void tvsLogout() {
        DMLog.i("TVSAuthDelegate", "tvsLogout");
        loginProxy.logout();
    }

    @Override
    public void tvsQQOpenLogin(final TVSCallback callback) {
        DMLog.i("TVSAuthDelegate", "tvsQQOpenLogin: callback = [" + callback + "]");

        // Each QQ login gets its own id, so concurrent login screens resolve to their own
        // callbacks.
        int reqId = reqIdCounter.incrementAndGet();
        // The callback must be registered before the activity starts, because the activity's
        // onCreate looks it up immediately.
        addQQLoginActivityCallback(reqId, new QQLoginCallback() {
            @Override
            public void onLoginActivityCreated(Activity activity) {
                loginProxy.tvsLogin(ELoginPlatform.QQOpen, activity, callback);
            }

            @Override
            public void onLoginActivityResult(int requestCode, int resultCode, Intent data) {
                loginProxy.handleQQOpenIntent(requestCode, resultCode, data);
            }
        });
        Intent intent = new Intent(loginProxy.getContext(), QQLoginActivity.class);
        intent.putExtra("REQ_ID", reqId);
        // FLAG_ACTIVITY_NEW_TASK is needed because the proxy's context may not be an Activity, and
        // Android requires this flag to start an activity from such a context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        loginProxy.getContext().startActivity(intent);
    }

    @Override
    public void tvsQQTokenVerify(TVSCallback callback) {
        DMLog.i("TVSAuthDelegate", "tvsQQTokenVerify: callback = [" + callback + "]");
        loginProxy.tvsTokenVerify(callback);
    }

    @Override
    public void tvsSetPhoneNumber(String phoneNumber) {
        DMLog.i("TVSAuthDelegate", "tvsSetPhoneNumber: phoneNumber = [" + phoneNumber + "]");
        loginProxy.getUserInfoManager().setPhoneNumber(phoneNumber);
    }

    @Override
    public void tvsWXLogin(TVSCallback callback) {
        DMLog.i("TVSAuthDelegate", "tvsWXLogin: callback = [" + callback + "]");
        // WX login needs no activity, so null is passed.
        loginProxy.tvsLogin(ELoginPlatform.WX, null, callback);
    }

    @Override
    public void tvsWXTokenRefresh(TVSCallback callback) {
        DMLog.i("TVSAuthDelegate", "tvsWXTokenRefresh: callback = [" + callback + "]");
        // Uses the same tvsTokenVerify call as tvsQQTokenVerify.
        loginProxy.tvsTokenVerify(callback);
    }

    public interface QQLoginCallback {
        void onLoginActivityCreated(Activity activity);

        void onLoginActivityResult(int requestCode, int resultCode, Intent data);
    }
}
