/*
 * Declares the asynchronous account operations: logging in or refreshing a session against an
 * ELoginPlatform, exchanging platform credentials for an id, reading and writing a user's nickname
 * and head image, and requesting a captcha before binding a phone number. Every method takes a
 * non-null callback and reports its outcome only through it. refreshLogin receives no credentials,
 * so an implementation must supply them from account state it already holds.
 */
package com.tencent.ai.tvs.core.account.api;

import androidx.annotation.NonNull;

import com.tencent.ai.tvs.core.account.TVSUserInfo;
import com.tencent.ai.tvs.core.common.ManageAcctResult;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.env.ELoginPlatform;

/**
 * the api of account
 */
public interface AccountApi {

    // login with a platform code or token
    void loginWithPlatform(ELoginPlatform platform,
                           String code,
                           String openID,
                           String accessToken,
                           @NonNull TVSCallback1<ManageAcctResult> callback);

    // to qq login
    void loginWithQQOpen(String appID,
                         String openID,
                         String accessToken,
                         @NonNull TVSCallback callback);

    /**
     * Takes no credentials; the platform and tokens to refresh must come from the implementation's
     * stored account state.
     */
    void refreshLogin(@NonNull TVSCallback1<ManageAcctResult> callback);

    // platform account to QB id
    void authenticate(ELoginPlatform platform,
                      String acctRet,
                      @NonNull TVSCallback1<String> callback);

    /**
     * Yields a TVSUserInfo through the callback, or an int error code on failure.
     */
    void queryUserInfo(String openId, @NonNull TVSCallback1<TVSUserInfo> callback);

    void setUserInfo(ELoginPlatform platform,
                     String appId,
                     String acctId,
                     TVSUserInfo userInfo,
                     @NonNull TVSCallback callback);

    // captcha
    void requestCaptcha(String phoneNumber, @NonNull TVSCallback callback);

    // bindPhoneNumber
    void bindPhoneNumber(String phoneNumber, String captcha, @NonNull TVSCallback callback);

}
