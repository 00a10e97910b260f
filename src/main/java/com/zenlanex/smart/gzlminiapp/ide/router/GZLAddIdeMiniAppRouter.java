/*
 * Opens a mini app in IDE debug mode from a route bundle, or advances an existing IDE session when
 * the bundle's routeName is "addIDEMiniApp". For any other route it picks one connection mode and
 * writes it into the shared static state on MqttClientService. LAN mode uses a "lanIdeHost" value.
 * MQTT mode builds a broker URL from "mqttIdeHost" or a default, and each mode clears the other's
 * host. It then initializes the environment, installs a fresh IdeaEntranceCheck and opens the mini
 * app, but only when the context is an Activity.
 */
package com.zenlanex.smart.gzlminiapp.ide.router;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.zenlanex.smart.gzlminiapp.core.api.atop.T_Y_Replace;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck;
import com.zenlanex.smart.gzlminiapp.core.check.GZLEntranceCheckInstant;
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLLoadingUtil;
import com.zenlanex.smart.gzlminiapp.ide.check.IdeaEntranceCheck;
import com.zenlanex.smart.gzlminiapp.ide.constants.IDEConstants;
import com.zenlanex.smart.gzlminiapp.ide.mqtt.MqttClientService;

import java.net.URLDecoder;

@Keep
@SuppressLint("all")
public class GZLAddIdeMiniAppRouter {

    public void route(Context context, String uniId, Bundle bundle, int extra) {
        String routeName = bundle.getString("routeName");
        // This branch touches no host or token, and it never opens a mini app. It only moves an
        // already installed IdeaEntranceCheck forward. If the installed check is of another type,
        // nothing happens.
        if ("addIDEMiniApp".equals(routeName)) {

            BaseEntranceCheck entranceCheck = GZLEntranceCheckInstant.INSTANCE.getEntranceCheckInstant();
            if (entranceCheck instanceof IdeaEntranceCheck) {
                ((IdeaEntranceCheck) entranceCheck).panelNext();
            }
            return;
        }

        String token;
        String mqttIdeHost = null;

        // LAN mode needs the key to be present and its decoded value to be non-empty. A decode
        // failure leaves lanIdeHost null, so control falls through to the token/MQTT flow.
        if (bundle.containsKey("lanIdeHost")) {
            String lanIdeHost = null;
            try {
                lanIdeHost = URLDecoder.decode(bundle.getString("lanIdeHost"), "utf-8");
            } catch (Exception e) {
                GZLLog.e(IDEConstants.INSTANCE.getTAG_IDE(), "addIDEMiniApp.route parse lanIdeHost fail error=" + e);
            }

            if (!TextUtils.isEmpty(lanIdeHost)) {
                String lanToken = bundle.getString("token");
                // A missing token becomes "", so LAN mode continues without one. Unlike the MQTT
                // path, this token is not URL-decoded.
                if (lanToken == null) {
                    lanToken = "";
                }
                MqttClientService.Companion.setWsToken(lanToken);
                // Clearing the broker URL stops a broker set by an earlier MQTT route from staying
                // in the shared state next to the LAN host.
                MqttClientService.Companion.setMqttHostUrl("");
                MqttClientService.Companion.setLanIdeHost(lanIdeHost);
                GZLLog.i("GZLAddIdeMiniAppRouter", "lanIdeHost=" + lanIdeHost);

                GZLConstantEnv.getInstance().initEnv(context);

                if (context instanceof Activity) {
                    // This check is built from a null token and false, whereas the MQTT path
                    // passes the decoded token and true.
                    GZLEntranceCheckInstant.INSTANCE.setEntranceCheckInstant(new IdeaEntranceCheck(null, false));
                    try {
                        GZLLoadingUtil.getInstance().openMiniApp((Activity) context, bundle);
                    } catch (NullPointerException error) {
                        GZLLog.e(IDEConstants.INSTANCE.getTAG_IDE(), "addIDEMiniApp.route openMiniApp fail error=" + error);
                    }
                }
                return;
            }

            // lanIdeHost为空时，降级走token/MQTT流程
        }

        // URLDecoder.decode throws NullPointerException on null, so a missing "token" key lands in
        // the catch block. That ends the route before any host is written.
        try {
            token = URLDecoder.decode(bundle.getString("token"), "utf-8");
        } catch (Exception e) {
            GZLLog.e(IDEConstants.INSTANCE.getTAG_IDE(), "addIDEMiniApp.route parse token fail error=" + e);
            return;
        }

        try {
            // A missing or undecodable mqttIdeHost stays null, which selects the default broker
            // below.
            mqttIdeHost = URLDecoder.decode(bundle.getString("mqttIdeHost"), "utf-8");
        } catch (Exception e) {
            GZLLog.e(IDEConstants.INSTANCE.getTAG_IDE(), "addIDEMiniApp.route parse mqttIdeHost fail error=" + e);
        }


        // Clears any LAN host left by an earlier LAN route, so only the MQTT URL is in effect.
        MqttClientService.Companion.setLanIdeHost("");

        if (TextUtils.isEmpty(mqttIdeHost)) {
            MqttClientService.Companion.setMqttHostUrl("ssl://mqtt-im." + T_Y_Replace.t_u_y_a() + "cn.com");
        } else {
            MqttClientService.Companion.setMqttHostUrl("ssl://" + mqttIdeHost);
        }
        GZLLog.i("GZLAddIdeMiniAppRouter", "mqttIdeHost=" + mqttIdeHost);


        // 开始路由
        GZLConstantEnv.getInstance().initEnv(context);

        if (context instanceof Activity) {
            GZLEntranceCheckInstant.INSTANCE.setEntranceCheckInstant(new IdeaEntranceCheck(token, true));
            try {
                GZLLoadingUtil.getInstance().openMiniApp((Activity) context, bundle);
            } catch (NullPointerException error) {
                GZLLog.e(IDEConstants.INSTANCE.getTAG_IDE(), "addIDEMiniApp.route openMiniApp fail error=" + error);
            }
        }
    }
}
