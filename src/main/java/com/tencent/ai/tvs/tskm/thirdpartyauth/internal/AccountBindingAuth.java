/*
 * Binds a content provider account to the device's skill. It builds a JSON blob from the
 * provider's configuration and the user's credential, then sends it as an account_binding intent
 * in the tsk_oauth domain. The result is reduced to either success or an error code.
 */
package com.tencent.ai.tvs.tskm.thirdpartyauth.internal;

import androidx.annotation.NonNull;

import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.tskm.TVSThirdPartyAuth;
import com.tencent.ai.tvs.tskm.thirdpartyauth.CpConfiguration;
import com.tencent.ai.tvs.tskm.thirdpartyauth.CpCredential;

import org.json.JSONException;
import org.json.JSONObject;

class AccountBindingAuth extends TVSThirdPartyAuth {

    public AccountBindingAuth(String productId, String dsn) {
        super(productId, dsn);
    }

    public void bindAccount(@NonNull CpConfiguration configuration,
                            @NonNull CpCredential credential, TVSCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("operType", "account_binding");
            jsonObject.put("state", "Enable");
            // The skill ID, account type, token type and app ID come from the configuration; only
            // the account ID and the token come from the credential.
            jsonObject.put("skillId", configuration.getSkillId());
            JSONObject accountJsonObject = new JSONObject();
            accountJsonObject.put("acctType", configuration.getAccountType());
            accountJsonObject.put("tokenType", configuration.getTokenType());
            accountJsonObject.put("appId", configuration.getAppId());
            accountJsonObject.put("acctId", credential.getOpenId());
            accountJsonObject.put("accessToken", credential.getOpenToken());
            jsonObject.put("accountBaseInfo", accountJsonObject);
        } catch (JSONException ignore) {}
        String blobInfo = jsonObject.toString();

        sendUniAccessRequestLegacy("tsk_oauth", "account_binding", blobInfo, new TVSCallback1<String>() {
            @Override
            public void onError(int error) {
                callback.onError(error);
            }

            @Override
            public void onSuccess(String jsonBlobInfo) {
                // The reply blob from the server is ignored here.
                callback.onSuccess();
            }
        });
    }
}
