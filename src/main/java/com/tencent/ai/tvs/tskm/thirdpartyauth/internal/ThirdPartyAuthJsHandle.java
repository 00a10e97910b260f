/*
 * Handles two JavaScript calls from a web page about third-party provider authorization.
 * checkCpAppInstallation reports whether the provider's app is installed. thirdPartyCpAuth checks
 * the provider, the controller's device and the installation, asks the provider's agent for a
 * credential, looks up its configuration and binds the account to the device. Each result returns
 * through sendCallback with the page's callback name, id and a status: 0 success, 1 unregistered
 * or unconfigured provider or bad device, 2 app missing, 6 binding failure, or the agent's own
 * code.
 */
package com.tencent.ai.tvs.tskm.thirdpartyauth.internal;

import com.tencent.ai.tvs.base.util.Validator;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.tskm.TVSThirdPartyAuth;
import com.tencent.ai.tvs.tskm.thirdpartyauth.CpAuthAgent;
import com.tencent.ai.tvs.tskm.thirdpartyauth.CpConfiguration;
import com.tencent.ai.tvs.tskm.thirdpartyauth.CpCredential;
import com.tencent.ai.tvs.tskm.thirdpartyauth.ThirdPartyCp;
import com.tencent.ai.tvs.web.tms.JsHandle;
import com.tencent.ai.tvs.web.tms.WebControllerAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPartyAuthJsHandle implements JsHandle {
    /**
     * Returns true for the two handled method names, even when a failure status is sent back, and
     * false for any other name.
     */
    @Override
    public boolean onJsFunc(String methodName, JSONObject jsonObject, WebControllerAgent controller) {
        // optString yields an empty string for a missing key, so cb and id are never null.
        String cb = jsonObject.optString("callback");
        String id = jsonObject.optString("id");
        String cpName = null;
        // cpName stays null when data or its cp field is missing or is not of the expected type.
        try {
            JSONObject jsonData = jsonObject.getJSONObject("data");
            cpName = jsonData.getString("cp");
        } catch (JSONException ignore) {}

        ThirdPartyCp cp = findCpByName(cpName);
        CpAuthAgent authAgent = TVSThirdPartyAuth.getCpAuthAgent(cp);

        if ("checkCpAppInstallation".equals(methodName)) {
            if (authAgent == null) {
                // CP未注册
                controller.sendCallback(cb, 1, createDisplayMessage("CP未注册").toString(), id);
            } else {
                boolean installed = authAgent.checkCpAppInstallation();
                JSONObject responseJsonData = new JSONObject();
                try {
                    responseJsonData.put("installed", installed);
                } catch (JSONException ignore) {}

                controller.sendCallback(cb, 0, responseJsonData.toString(), id);
            }
            return true;
        }

        if ("thirdPartyCpAuth".equals(methodName)) {
            if (authAgent == null) {
                // CP未注册
                controller.sendCallback(cb, 1, createDisplayMessage("CP未注册").toString(), id);
                return true;
            }

            // Binding uses the device held by the web controller, not any device data sent by the
            // page.
            TVSDevice device = controller.getDevice();
            if (!Validator.isDevice(device)) {
                controller.sendCallback(cb, 1, createDisplayMessage("设备信息为空或不合法").toString(), id);
                return true;
            }

            // The page is told status 2 before the download page is opened.
            if (!authAgent.checkCpAppInstallation()) {
                // cp 应用未安装
                controller.sendCallback(cb, 2, createDisplayMessage("").toString(), id);

                authAgent.jumpToAppDownload();
                return true;
            }

            authAgent.requestCpAuthCredential(new CpAuthAgent.ThirdPartyAuthCallback() {
                @Override
                public void onSuccess(CpCredential credential) {
                    // The configuration is chosen by the provider and app ID on the returned
                    // credential, not by the cp name the page sent.
                    CpConfiguration configuration = TVSThirdPartyAuth.getConfigurationByCp(credential.getCp(), credential.getAppId());
                    if (configuration == null) {
                        // 没有提取到相应cp的配置
                        controller.sendCallback(cb, 1, createDisplayMessage("CP未配置").toString(), id);
                        return;
                    }

                    // A new binder is created for each successful credential, using the controller
                    // device's product ID and DSN.
                    AccountBindingAuth bindingAuth = new AccountBindingAuth(device.productID, device.dsn);
                    bindingAuth.bindAccount(configuration, credential, new TVSCallback() {
                        @Override
                        public void onSuccess() {
                            // 成功，回调web端
                            controller.sendCallback(cb, 0, "{}", id);
                        }

                        @Override
                        public void onError(int error) {
                            // web端回调status置为6
                            controller.sendCallback(cb, 6, createDisplayMessage("错误：" + error).toString(), id);
                        }
                    });
                }

                @Override
                public void onFailure(int errCode, String msg) {
                    // Agent failures pass the agent's own code and message straight to the page as
                    // the status.
                    controller.sendCallback(cb, errCode, createDisplayMessage(msg).toString(), id);
                }
            });
            return true;
        }
        return false;
    }

    private JSONObject createDisplayMessage(String displayMsg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("displayMessage", displayMsg);
        } catch (JSONException e) {
            // should not reach. do nothing
        }
        return jsonObject;
    }

    /**
     * Only the exact name qq_music is recognised; any other name, including null, gives null.
     */
    private ThirdPartyCp findCpByName(String cpName) {
        if ("qq_music".equals(cpName)) return ThirdPartyCp.QQ_MUSIC;
        return null;
    }
}
