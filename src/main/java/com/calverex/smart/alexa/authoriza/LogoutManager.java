/*
 * Signs a device out of Alexa by revoking its access token on the server and clearing it locally.
 * signOut fetches the current token from AvsTokenManager. When that succeeds, getHttpClient posts
 * the token as JSON to the URL held in the amazon_out string resource and reports the result
 * through SignOutCallBack. Right after requesting the token, signOut also clears the stored token
 * and posts an AvsSignOutModel event, without waiting for the network call.
 */
package com.calverex.smart.alexa.authoriza;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.alexa.authoriza.bean.TokenData;
import com.calverex.smart.alexa.authorize.R;
import com.calverex.smart.alexa.authorize.api.AvsTokenService;
import com.calverex.smart.alexa.authorize.api.bean.AvsSignOutModel;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.sdk.ThingSdk;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LogoutManager {

    private static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json;charset=UTF-8");

    /**
     * Sends the revoke request with a new OkHttpClient built for each call. The body is {"token":
     * token, "token_type": "bearer"}. The call is enqueued, so the callback runs later on an
     * OkHttp worker thread rather than the caller's thread.
     */
    private static void getHttpClient(String devId, String token, AvsTokenService.SignOutCallBack callBack) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", token);
        jsonObject.put("token_type", "bearer");
        RequestBody requestBody =
                RequestBody.create(JSON_MEDIA_TYPE, JSON.toJSONString(jsonObject));

        // contentLength() can throw IOException, which is why the request builder sits in this
        // try. If that happens, the error is only printed and callBack is not called.
        try {
            Request request = new Request.Builder()
                    .url(getUrl())
                    .post(requestBody)
                    .addHeader("Content-Type","application/json;charset=UTF-8")
                    .addHeader("Content-Length",String.valueOf(requestBody.contentLength()))
                    .build();

            okHttpClient.newCall(request)
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(@NonNull Call call, @NonNull IOException e) {
                            L.e("avs-web-authorize","signOut getHttpClient onFailure: "+e.getMessage());
                            if (callBack != null) {
                                callBack.onFailure(devId, e.getMessage());
                            }
                        }

                        @Override
                        public void onResponse(@NonNull Call call, @NonNull Response response) {
                            L.d("avs-web-authorize","signOut getHttpClient code: "+response.code()
                            +", message:"+response.message());
                            // The status code can still be read after closing, and closing first
                            // releases the connection whichever branch follows. Only 200 and 204
                            // count as success. Any other status passes the HTTP reason phrase to
                            // onFailure.
                            response.close();
                            if (response.code() == 200 || response.code() == 204) {
                                if (callBack != null) {
                                    callBack.onSuccess(devId);
                                }
                            } else {
                                if (callBack != null) {
                                    callBack.onFailure(devId, response.message());
                                }
                            }
                        }
                    });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The URL comes from app resources, so MicroContext must already hold the application.
     */
    private static String getUrl() {
        Context context = MicroContext.getApplication();
        return context.getResources().getString(R.string.amazon_out);
    }

    public static void signOut(String devId, AvsTokenService.SignOutCallBack callBack){
        L.i("avs-web-authorize", "signOut: "+ devId);
        AvsTokenManager.getAccessToken(devId, new AvsTokenManager.TokenResponseCallback() {
            @Override
            public void onSuccess(String devId, TokenData response, boolean refreshToken) {
               getHttpClient(devId, response.access_token, callBack);
            }

            @Override
            public void onFailure(String devId, String error) {
                if (callBack != null) {
                    callBack.onFailure(devId, error);
                }
                L.e("avs-web-authorize","signOut token onFailure: "+error);
            }
        });

        // These steps run as soon as getAccessToken returns, apart from its callback, so clearing
        // the local token and posting the sign-out event do not depend on the server revoke
        // succeeding.
        AvsTokenManager.cleanToken(devId);
        ThingSdk.getEventBus().post(new AvsSignOutModel());
    }
}
