package com.calverex.smart.alexa.authoriza;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.alexa.authoriza.bean.TokenData;
import com.calverex.smart.alexa.authoriza.bean.TokenRequest;
import com.calverex.smart.alexa.authorize.R;
import com.calverex.smart.alexa.authorize.api.bean.TokenResponse;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.api.MicroContext;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Keeps each device's Login with Amazon tokens in the app's preferences, exchanges an
 * authorization code for tokens and renews an access token that ran out, both at the token
 * address of R.string.amazon_token.
 */
public class AvsTokenManager {

    private static final String KEY_PREFIX = "avs_token_";

    public interface TokenResponseCallback {
        void onSuccess(String devId, TokenData response, boolean refreshToken);

        void onFailure(String devId, String error);
    }

    /**
     * The device's tokens: none stored gives empty tokens (not authorized); a run-out access token
     * is renewed with the refresh token first.
     */
    public static void getAccessToken(String devId, TokenResponseCallback callback) {
        TokenData data = readTokens(devId);
        if (data == null) {
            callback.onSuccess(devId, new TokenData(), false);
        } else if (System.currentTimeMillis() < data.savedAt + data.expires_in * 1000 || TextUtils.isEmpty(data.refresh_token)) {
            callback.onSuccess(devId, data, false);
        } else {
            FormBody body = new FormBody.Builder()
                    .add("grant_type", "refresh_token")
                    .add("refresh_token", data.refresh_token)
                    .build();
            post(devId, body, true, callback);
        }
    }

    /** Exchanges the request's authorization code for the device's tokens and keeps them. */
    public static void getAccessToken(TokenRequest request, TokenResponseCallback callback) {
        FormBody.Builder body = new FormBody.Builder()
                .add("grant_type", "authorization_code")
                .add("code", String.valueOf(request.authCode))
                .add("client_id", String.valueOf(request.clientId))
                .add("redirect_uri", String.valueOf(request.redirectUri));
        if (!TextUtils.isEmpty(request.clientSecret)) {
            body.add("client_secret", request.clientSecret);
        }
        post(request.devId, body.build(), false, callback);
    }

    public static void saveTokens(String devId, TokenResponse response) {
        TokenData data = new TokenData();
        data.access_token = response.access_token;
        data.refresh_token = response.refresh_token;
        data.token_type = response.token_type;
        data.expires_in = response.expires_in;
        save(devId, data);
    }

    public static void cleanToken(String devId) {
        PreferencesUtil.remove(KEY_PREFIX + devId);
    }

    private static TokenData readTokens(String devId) {
        String json = PreferencesUtil.getString(KEY_PREFIX + devId);
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, TokenData.class);
    }

    private static void save(String devId, TokenData data) {
        data.savedAt = System.currentTimeMillis();
        PreferencesUtil.set(KEY_PREFIX + devId, JSON.toJSONString(data));
    }

    /** Posts to the token address; the answer is kept and handed on on the main thread. */
    private static void post(final String devId, FormBody body, final boolean refresh, final TokenResponseCallback callback) {
        Context context = MicroContext.getApplication();
        Request request = new Request.Builder().url(context.getString(R.string.amazon_token)).post(body).build();
        final Handler main = new Handler(Looper.getMainLooper());
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                main.post(() -> callback.onFailure(devId, e.getMessage()));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String text = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    main.post(() -> callback.onFailure(devId, response.message()));
                    return;
                }
                JSONObject json = JSON.parseObject(text);
                TokenData data = new TokenData();
                data.access_token = json.getString("access_token");
                data.refresh_token = json.getString("refresh_token");
                data.token_type = json.getString("token_type");
                data.expires_in = json.getLongValue("expires_in");
                save(devId, data);
                main.post(() -> callback.onSuccess(devId, data, refresh));
            }
        });
    }
}
