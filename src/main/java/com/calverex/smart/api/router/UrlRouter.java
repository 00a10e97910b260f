/*
 * Static entry points for page routing and events, each looking up SchemeService or
 * PageRouteService and forwarding the call to it. The shorter overloads fill in null params and
 * request code -1. makeBuilder only prepares a UrlBuilder, which is then passed to execute or
 * routePage.
 */
package com.calverex.smart.api.router;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.service.PageRouteService;
import com.calverex.smart.api.service.RouteEventListener;
import com.calverex.smart.api.service.SchemeService;

/**
 * 用于业务跳页面的封装
 *
 */
public class UrlRouter {

    public static void execute(Context context, String uri) {
        // Null params go to the scheme service unchanged, with request code -1; only sendEvent
        // replaces null params with an empty Bundle.
        execute(context, uri, null, -1);
    }

    public static UrlBuilder makeBuilder(Context context, String uri) {
        return makeBuilder(context, uri, null);
    }

    public static void sendEvent(String event) {
        sendEvent(event, null);
    }

    public static void execute(Context context, String uri, Bundle params) {
        execute(context, uri, params, -1);
    }

    public static UrlBuilder makeBuilder(Context context, String uri, Bundle params) {
        return makeBuilder(context, uri, params, -1);
    }

    public static void sendEvent(String event, Bundle params) {
        // The service is looked up by interface name on every call rather than kept in a field.
        SchemeService schemeService = MicroServiceManager.getInstance().findServiceByInterface(SchemeService.class.getName());
        if (params == null) {
            params = new Bundle();
        }
        schemeService.sendEvent(event, params);
    }

    public static void execute(Context context, String uri, Bundle params, int requestCode) {
        SchemeService caller = MicroServiceManager.getInstance().findServiceByInterface(SchemeService.class.getName());
        caller.execute(context, uri, params, requestCode);
    }

    public static UrlBuilder makeBuilder(Context origin, String uri, Bundle params, int requestCode) {
        // The uri becomes the builder's target; putExtras skips null params, and requestCode
        // overwrites the builder's default -1.
        UrlBuilder builder = new UrlBuilder(origin, uri);
        builder.putExtras(params);
        builder.setRequestCode(requestCode);
        return builder;
    }

    /**
     * Hands the whole builder to the service, so a fragment set on it reaches the service, unlike
     * the four-argument execute.
     */
    public static void execute(UrlBuilder builder) {
        SchemeService caller = MicroServiceManager.getInstance().findServiceByInterface(SchemeService.class.getName());
        caller.execute(builder);
    }

    public static String getScheme() {
        SchemeService chameleon = MicroServiceManager.getInstance().findServiceByInterface(SchemeService.class.getName());
        return chameleon.getAppScheme();
    }

    public static boolean isSchemeSupport(String scheme) {
        SchemeService chameleon = MicroServiceManager.getInstance().findServiceByInterface(SchemeService.class.getName());
        return chameleon.isSchemeSupport(scheme);
    }

    public static void registerRouteEventListener(RouteEventListener listener) {
        // This is the one method here that finds its service through MicroContext rather than
        // MicroServiceManager.
        SchemeService service = MicroContext.findServiceByInterface(SchemeService.class.getName());
        service.registerRouteEventListener(listener);
    }

    public static Class<?> resolvePage(String url) {
        PageRouteService routeService = MicroServiceManager.getInstance().findServiceByInterface(PageRouteService.class.getName());
        return routeService.resolvePath(url);
    }

    /**
     * The service's result comes back as a plain Object; callers cast it to the type they expect.
     */
    public static Object routePage(UrlBuilder builder) {
        PageRouteService routeService = MicroServiceManager.getInstance().findServiceByInterface(PageRouteService.class.getName());
        return routeService.routePage(builder);
    }

    public static void setScheme(String scheme) {
        SchemeService schemeService = MicroServiceManager.getInstance().findServiceByInterface(SchemeService.class.getName());
        schemeService.setScheme(scheme);
    }
}
