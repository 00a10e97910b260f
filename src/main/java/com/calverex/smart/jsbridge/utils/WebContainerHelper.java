/*
 * Helpers for the hybrid web container: flavor and debug-flag lookups, and checks configured on
 * the server and read from the "hybrid:config" path of TangramApiService. They also include a
 * logout flow started from H5 and stat events for opening web pages. Each method looks up its
 * services on every call and falls back to a fixed default when a service is absent.
 */
package com.calverex.smart.jsbridge.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.user.api.ILogoutCallback;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.statapi.StatService;
import com.calverex.smart.thingtangramapi.TangramApiService;
import com.calverex.smart.utils.ActivityStackUtil;
import com.calverex.stencil.app.GlobalConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * @description h5 - hybrid
 */
public class WebContainerHelper {

    /**
     * brand flavor id
     *
     * @return
     */
    public static String getFlavor() {
        return GlobalConfig.getFlavor();
    }

    public static boolean isDebug() {
        return GlobalConfig.DEBUG;
    }

    /**
     * check token time valid
     *
     * @param tokenExpireTime
     * @return
     */
    public static boolean isTokenExpireTime(long tokenExpireTime) {
        // 15min by default, in seconds
        long tokenExpireTimeConf = 900L;
        // The configured value is in seconds, while the argument is compared in milliseconds. With
        // the default of 900 seconds the limit is 900000, so 600000 returns true and 900000
        // returns false. A missing service or key keeps 900.
        TangramApiService service = (TangramApiService) MicroContext.getServiceManager().findServiceByInterface(TangramApiService.class.getName());
        if (service != null) {
            // server config
            String timeIgnoreKey = "tokenExpireTime";
            tokenExpireTimeConf = service.path("hybrid:config").valueLong(timeIgnoreKey, 900L);
        }
        return tokenExpireTime < tokenExpireTimeConf * 1000L;
    }

    /**
     * is url outside can open
     *
     * @return true 可以跳出 ，反则反之
     */
    public static Boolean isUrlOutsideClosed() {
        // Without the config service, or without the key, the result is false.
        TangramApiService service = (TangramApiService) MicroContext.getServiceManager().findServiceByInterface(TangramApiService.class.getName());
        if (service != null) {
            // server config
            return service.path("hybrid:config").valueBoolean("isUrlJumpOutSideWebView", false);
        }
        return false;
    }

    /**
     * H5 call app logout
     *
     * @param hybridContext
     */
    public static void logout(HybridContext hybridContext) {
        IThingUserPlugin plugin = PluginManager.service(IThingUserPlugin.class);
        if (plugin != null) {
            // Logout is started with callbacks that do nothing, and the method does not wait for
            // it. The activity cleanup below runs immediately, whatever the logout result.
            plugin.getUserInstance().logout(new ILogoutCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(String code, String error) {

                }
            });
        }
        // Other activities are finished first. The logout event, the routing to the login page and
        // the finishing of the current activity only happen when the hybrid context still has a
        // current activity.
        ActivityStackUtil.finishOtherActivity();
        if (hybridContext.getCurrentActivity() != null) {

            AbsLoginEventService loginEven = (AbsLoginEventService) MicroContext.getServiceManager().findServiceByInterface(AbsLoginEventService.class.getName());

            if (loginEven != null) {
                loginEven.onLogout(ThingSdk.getApplication());
            }

            UrlRouter.execute(new UrlBuilder(hybridContext.getCurrentActivity(), "login_registerstyle1"));
            hybridContext.getCurrentActivity().finish();
        }
    }


    /**
     * 统计点：跨webview打开
     *
     * @param type     only 1 and 2 are reported
     * @param openPath
     */
    public static void statOpenOutSideWebAct(Context context, String openPath, int type) {

        if (type != 1 && type != 2) {
            return;
        }
        StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (statService != null) {
            Map<String, String> args = new HashMap<>();
            args.put("url", openPath);
            args.put("type", String.valueOf(type));
            // The source activity class is recorded only when the context is an Activity, so other
            // contexts produce events without src_act.
            if (context instanceof Activity) {
                args.put("src_act", context.getClass().getName());
            }
            statService.event("thing_3jgio6bjase4p6xpga8ygw30ghq6ca5w", args);
        }
    }


    /**
     * 统计点：启动webview
     *
     * @param intent
     */
    public static void statOpenWebAct(Context context, Intent intent) {
        StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (statService != null) {
            Map<String, String> args = new HashMap<>();
            // The URL is read from the intent's "Uri" extra; when that extra is absent, the stored
            // value is null.
            args.put("url", intent.getStringExtra("Uri"));
            if (context instanceof Activity) {
                args.put("src_act", context.getClass().getName());
            }
            statService.event("a9a7b296910d3016ef585e686f4958bc", args);
        }
    }
}
