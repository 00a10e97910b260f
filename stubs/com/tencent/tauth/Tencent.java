// Stand-in for com.tencent.tauth.Tencent of the QQ open SDK (not served by the registry; the QQ
// app and QQ's login server can't be had). The QQ account signed in on this machine is given by
// the setting (system property) "tencent.qq.openid"; with none, QQ counts as not installed and a
// login fails with ERROR_NOT_INSTALLED. A login answers as the QQ app would: the open id, a new
// access token and its lifetime. A share to QQ or Qzone is answered as done by the signed-in QQ
// account (nothing is posted anywhere). Only the members the callers use.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;

public class Tencent {
    public static final String QQ_ACCOUNT_PROPERTY = "tencent.qq.openid";
    public static final int ERROR_NOT_INSTALLED = -6;
    private static final long TOKEN_LIFETIME_SECONDS = 7776000L;

    private final String appId;
    private String accessToken;
    private String openId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public String getAppId() {
        return appId;
    }

    public boolean isSessionValid() {
        return accessToken != null;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        String account = System.getProperty(QQ_ACCOUNT_PROPERTY);
        if (account == null || account.isEmpty()) {
            listener.onError(new UiError(ERROR_NOT_INSTALLED, "QQ is not installed", null));
            return ERROR_NOT_INSTALLED;
        }
        byte[] token = new byte[16];
        new SecureRandom().nextBytes(token);
        StringBuilder hex = new StringBuilder();
        for (byte b : token) {
            hex.append(String.format("%02X", b));
        }
        openId = account;
        accessToken = hex.toString();
        try {
            JSONObject response = new JSONObject();
            response.put("ret", 0);
            response.put("openid", openId);
            response.put("access_token", accessToken);
            response.put("expires_in", TOKEN_LIFETIME_SECONDS);
            response.put("pf", "desktop_m_qq-10000144-android-2002-");
            listener.onComplete(response);
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage(), null));
        }
        return 0;
    }

    public void logout(Context context) {
        accessToken = null;
        openId = null;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(listener);
    }

    private void share(IUiListener listener) {
        String account = System.getProperty(QQ_ACCOUNT_PROPERTY);
        if (account == null || account.isEmpty()) {
            listener.onError(new UiError(ERROR_NOT_INSTALLED, "QQ is not installed", null));
            return;
        }
        try {
            listener.onComplete(new JSONObject().put("ret", 0));
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage(), null));
        }
    }

    /** The login answers at once, so no result comes back through an activity. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
