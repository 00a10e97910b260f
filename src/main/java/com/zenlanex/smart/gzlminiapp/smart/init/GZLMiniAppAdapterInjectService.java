/*
 * Supplies the mini app configuration. injectAdapterConfig builds a MiniAppConfig from new adapter
 * instances and a RouterAdapter whose listener passes each router callback to a router class. The
 * add, plain and widget routes call their routers directly, while the IDE and debug-settings
 * routes load their router by class name through reflection. Each callback drops the request while
 * MiniAppConfig.config is null.
 */
package com.zenlanex.smart.gzlminiapp.smart.init;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils;
import com.zenlanex.smart.gzlminiapp.miniapp.router.GZLAddMiniAppRouter;
import com.zenlanex.smart.gzlminiapp.miniapp.router.GZLMiniAppRouter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.DeviceCoreAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.DomainServiceAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.EnvSettingAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.EventLogReportAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.MMKVAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.MarketingBoothAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.NetworkAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.NetworkHighWayAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.RouterAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.ThemeAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.ToolsAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.UserAdapter;
import com.zenlanex.smart.gzlminiapp.smart_api.AbsMiniAppConfigInjectService;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnRouterListener;
import com.zenlanex.smart.gzlminiapp.widget.router.GodzillaMiniWidgetRouter;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.lang.reflect.Method;

@ThingService("com.zenlanex.smart.gzlminiapp.smart_api.AbsMiniAppConfigInjectService")
public class GZLMiniAppAdapterInjectService extends AbsMiniAppConfigInjectService {

    /**
     * Registers one listener covering all five route kinds. A new router object is created on each
     * call, so no router instance is reused between requests.
     */
    private static void addOnRouterListener(RouterAdapter routerAdapter) {
        routerAdapter.addOnRouterListener(new OnRouterListener() {
            @Override
            public void onAddIDEMiniAppRouter(@Nullable Context context, @Nullable String url, @Nullable Bundle bundle, @Nullable Integer requestCode) {
                if (MiniAppConfig.config == null) return;
                routeInvoke(context, url, bundle, requestCode, "com.zenlanex.smart.gzlminiapp.ide.router.GZLAddIdeMiniAppRouter");
            }

            @Override
            public void onAddMiniAppRouter(@Nullable Context context, @Nullable String url, @Nullable Bundle bundle, @Nullable Integer requestCode) {
                if (MiniAppConfig.config == null) return;
                // requestCode must be non-null here because it is unboxed to the router's int
                // parameter.
                new GZLAddMiniAppRouter().route(context, url, bundle, requestCode);
            }

            @Override
            public void onMiniAppDebugEntranceRouter(@Nullable Context context, @Nullable String url, @Nullable Bundle bundle, @Nullable Integer requestCode) {
                if (MiniAppConfig.config == null) return;
                routeInvoke(context, url, bundle, requestCode, "com.zenlanex.smart.gzlminiapp.ide.router.GZLDebugSettingRouter");
            }

            @Override
            public void onMiniAppRouter(@Nullable Context context, @Nullable String url, @Nullable Bundle bundle, @Nullable Integer requestCode) {
                if (MiniAppConfig.config == null) return;
                new GZLMiniAppRouter().route(context, url, bundle, requestCode);
            }

            @Override
            public void onMiniWidgetRouter(@Nullable Context context, @Nullable String url, @Nullable Bundle bundle, @Nullable Integer requestCode) {
                if (MiniAppConfig.config == null) return;
                new GodzillaMiniWidgetRouter().route(context, url, bundle, requestCode);
            }
        });
    }

    /**
     * Loads cls by name, so the class needs no compile-time reference. It calls each public method
     * named route, including inherited ones, on a new instance per match. The class needs a public
     * no-arg constructor, and the method must accept (context, url, bundle, requestCode).
     */
    private static void routeInvoke(@Nullable Context context, @Nullable String url, @Nullable Bundle bundle, @Nullable Integer requestCode, String cls) {
        Method[] methods;
        try {
            Class<?> aClass = Class.forName(cls);
            methods = aClass.getMethods();
            for (Method method : methods) {
                if (method.getName().equals("route")) {
                    method.invoke(aClass.newInstance(), context, url, bundle, requestCode);
                }
            }
        } catch (Exception e) {
            // Any failure, such as an absent class, a route signature that does not match, or an
            // exception thrown inside route, is printed and shown as a toast of its text instead
            // of being rethrown.
            e.printStackTrace();
            ToastUtils.show(e.toString());
        }
    }

    @Override
    @NonNull
    public MiniAppConfig injectAdapterConfig() {
        // The same RouterAdapter instance receives the listener and goes into the config, so route
        // callbacks reach the listener registered here.
        RouterAdapter routerAdapter = new RouterAdapter();
        addOnRouterListener(routerAdapter);
        return new MiniAppConfig.Builder().setDeviceCoreAdapter(new DeviceCoreAdapter())
                .setDomainServiceAdapter(new DomainServiceAdapter())
                .setIEnvAdapter(new EnvSettingAdapter())
                .setEventLogReportAdapter(new EventLogReportAdapter())
                .setMarketingBoothAdapter(new MarketingBoothAdapter())
                .setMMKVAdapter(new MMKVAdapter())
                .setNetworkAdapter(new NetworkAdapter())
                .setNetworkHighwayAdapter(new NetworkHighWayAdapter())
                .setRouterAdapter(routerAdapter)
                .setThemeAdapter(new ThemeAdapter())
                .setToolsAdapter(new ToolsAdapter())
                .setUserAdapter(new UserAdapter())
                .build();
    }
}
