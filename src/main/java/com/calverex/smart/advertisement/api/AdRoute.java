package com.calverex.smart.advertisement.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

@ThingRouter(AdRoute.AD_ROUTE)
public class AdRoute extends ModuleApp {
    public static final String TAG = "AdRoute";
    /**
     * Key under which ThingRouter registers this module; route() ignores the path argument and
     * acts on the bundle alone.
     */
    public static final String AD_ROUTE = "thing_url_plugin_muti_route";
    @SuppressLint("all")
    private final Handler handler = new Handler(Looper.myLooper());

    public static void multiRoute(Context context, String targetUrl) {
        if(context==null||TextUtils.isEmpty(targetUrl)){
           return;
        }
        String target = targetUrl.replace("undefined://", UrlRouter.getScheme()+"://");
        UrlRouter.execute(context, target);
    }
    @Override
    public void route(Context context, String target, Bundle bundle, int resquestCode) {
        L.d(TAG, "target:" + target);
        String preUrl = bundle.getString("preURL");
        String targetUrl = bundle.getString("url");
        L.d(TAG, "preUrl:" + preUrl + ",targetUrl:" + targetUrl);
        // With no pre-routes the target opens at once, with no queued work or idle handler.
        if (TextUtils.isEmpty(preUrl)) {
            UrlRouter.execute(context, targetUrl);
            return;
        }
        // For example, "a,b" yields two pre-routes, posted as a then b; the Handler's queue keeps
        // that order.
        String[] preList = preUrl.split(",");
        for (int i = 0; i < preList.length; i++) {
            String subUrl = preList[i];
            L.d(TAG, "subUrl:" + subUrl);
            handler.post(() -> {
                UrlRouter.execute(new UrlBuilder(context, subUrl));
            });
        }
        // Open the final target once the queued pre-routes have been handled
        Looper.myQueue().addIdleHandler(() -> {
            UrlRouter.execute(context, targetUrl);
            // Returning false removes the idle handler after it runs, so the target opens only
            // once.
            return false;
        });
    }

}
