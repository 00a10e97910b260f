package com.calverex.smart.wrapper.api;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.SmartInitializer;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.service.RedirectService;
import com.calverex.smart.api.service.RouteEventListener;
import com.calverex.smart.api.service.ServiceEventListener;

/**
 * Starts the module framework for the business bundles and tells their modules about login and
 * logout.
 */
public class ThingWrapper {

    /**
     * The event the module apps of the event table take on login and logout; its bundle holds
     * "login" true or false.
     */
    public static final String GLOBAL_USER_EVENT = "global_user_event";

    private ThingWrapper() {
    }

    /**
     * Sets up the framework on the application, hooks the listeners for unknown routes and
     * services, and runs the application-create and launch pipelines of the table.
     */
    public static void init(Application application, RouteEventListener routeEventListener,
                            ServiceEventListener serviceEventListener) {
        SmartInitializer.init(application);
        MicroServiceManager.getInstance().setServiceEventListener(serviceEventListener);
        if (routeEventListener != null) {
            UrlRouter.registerRouteEventListener(routeEventListener);
        }
        SmartInitializer.startAppCreatePipeline();
        SmartInitializer.startSplashCreatePipeline();
    }

    public static void onLogin() {
        sendUserEvent(true);
    }

    public static void onLogout(Context context) {
        sendUserEvent(false);
    }

    private static void sendUserEvent(boolean login) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("login", login);
        UrlRouter.sendEvent(GLOBAL_USER_EVENT, bundle);
    }

    public static void registerRouter(RedirectService.UrlInterceptor urlInterceptor) {
        RedirectService redirectService = MicroServiceManager.getInstance()
                .findServiceByInterface(RedirectService.class.getName());
        if (redirectService != null) {
            redirectService.registerUrlInterceptor(urlInterceptor);
        }
    }

    public static <T extends MicroService, K extends T> void registerService(Class<T> clz, K t) {
        MicroServiceManager.getInstance().registerService(clz, t);
    }
}
