/*
 * Sets up the app's business modules in one fixed order: image loading, the home SDK, the wrapper
 * with its route and service listeners, theming, then the app and RN version values that network
 * requests carry. After that it starts the Optimus SDK, sets the URL scheme from manifest metadata
 * and, in the main process only, registers an activity observer. Login, logout, router and service
 * calls are forwarded to ThingWrapper. Login and logout also start an application pipeline
 * scenario named by a class-name string.
 */
package com.calverex.smart.bizbundle.initializer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.calverex.smart.android.network.ThingSmartNetWork;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.api.service.RedirectService;
import com.calverex.smart.api.service.RouteEventListener;
import com.calverex.smart.api.service.ServiceEventListener;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.api.start.PipeLineManager;
import com.calverex.smart.home.sdk.OptimusManager;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.optimus.sdk.ThingOptimusSdk;
import com.calverex.smart.rnplugin.rnpluginapi.RNAPIUtil;
import com.calverex.smart.theme.ThingThemeInitializer;
import com.calverex.smart.utils.ActivityStackUtil;
import com.calverex.smart.utils.FrescoManager;
import com.calverex.smart.wrapper.api.ThingWrapper;

import io.sentry.android.core.SentryLogcatAdapter;

import java.lang.reflect.Field;

public class BizBundleInitializer {

    /**
     * The application should be passed once, early, because the later steps (the Optimus SDK, the
     * router scheme, MicroContext) depend on the SDKs and the wrapper set up first.
     */
    public static void init(Application application, RouteEventListener routeEventListener, ServiceEventListener serviceEventListener) {
        FrescoManager.initFresco(application);
        ThingHomeSdk.init(application);

        ThingWrapper.init(application, routeEventListener, serviceEventListener);

        ThingThemeInitializer.INSTANCE.init(application);


        ThingSmartNetWork.mAppVersion = new OptimusManager().version();
        try {
            ThingSmartNetWork.mAppVersion = new OptimusManager().version();
            // RNAPIUtil's static getAPPRNVersion is called by reflection, so invoke takes null as
            // its target. A missing method, a thrown exception or a non-String result lands in the
            // catch and is only logged, and mAppRNVersion keeps its earlier value.
            ThingSmartNetWork.mAppRNVersion = (String) RNAPIUtil.class.getMethod("getAPPRNVersion").invoke(null);
            SentryLogcatAdapter.e("BizBundleInitializer", "RNAPIUtil.getAPPRNVersion " + ThingSmartNetWork.mAppRNVersion);
        } catch (Exception e) {
            SentryLogcatAdapter.e("BizBundleInitializer", "RNAPIUtil.getAPPRNVersion failed " + e.getMessage());
        }

        ThingOptimusSdk.init(application);
        // The scheme is read from the manifest twice. It is set only when the APP_SCHEME_NAME
        // metadata is present, so otherwise UrlRouter keeps its default.
        if (getAppScheme(application) != null) {
            UrlRouter.setScheme(getAppScheme(application));
        }
        // Activity tracking runs only in the main process, which means ActivityStackUtil gets no
        // entries in any other process.
        if (MicroContext.getLauncherApplicationAgent().isMainProcess()) {
            MicroContext.getApplication().registerActivityLifecycleCallbacks(new InnerActivityLifecycleObserver());
        }
    }

    public static void onLogin() {
        ThingWrapper.onLogin();
        // The scenario is named by a fully qualified class-name string, so renaming that class
        // breaks this call without a compile error.
        PipeLineManager.startApplicationScenarioPipeLine("com.calverex.smart.commonbiz.api.login.LoginPipelineScenarioType");
    }

    public static void onLogout(Context context) {
        ThingWrapper.onLogout(context);
        PipeLineManager.startApplicationScenarioPipeLine("com.calverex.smart.commonbiz.api.login.LogoutPipelineScenarioType");
    }

    public static void registerRouter(RedirectService.UrlInterceptor urlInterceptor) {
        ThingWrapper.registerRouter(urlInterceptor);
    }

    public static <T extends MicroService, K extends T> void registerService(Class<T> clz, K t) {
        ThingWrapper.registerService(clz, t);
    }


    /**
     * Returns null when the package has no metadata bundle, when the key is absent, or when the
     * package lookup fails. In the last case the stack trace is printed.
     */
    private static String getAppScheme(Application application) {
        try {
            ApplicationInfo info = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            if (bundle != null) {
                return bundle.getString("APP_SCHEME_NAME");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Keeps ActivityStackUtil in step with activity lifecycles: attach on create, mark foreground
     * on start, clear foreground on stop, detach on destroy.
     */
    public static class InnerActivityLifecycleObserver extends LauncherApplicationAgent.AbstractActivityLifecycleCallbacks {
        /**
         * Stays null if the reflective lookup fails, and onActivityDestroyed then skips clearing
         * the factory.
         */
        private Field layoutInflaterField ;

        public InnerActivityLifecycleObserver() {
            try {
                Class layoutInflaterClz = LayoutInflater.class;
                // mPrivateFactory is a private field of LayoutInflater, so it is looked up once
                // per observer and made accessible once, not on every destroy.
                layoutInflaterField = layoutInflaterClz.getDeclaredField("mPrivateFactory");

                layoutInflaterField.setAccessible(true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            super.onActivityCreated(activity, savedInstanceState);
            ActivityStackUtil.attachActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            super.onActivityStarted(activity);
            ActivityStackUtil.attachForeActivity(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            super.onActivityStopped(activity);
            ActivityStackUtil.detachForeActivity(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            super.onActivityDestroyed(activity);

            // Clear the inflater's private factory so it no longer references the destroyed activity
            if (layoutInflaterField != null) {
                try {
                    LayoutInflater layoutInflater = activity.getLayoutInflater();
                    // Any failure while setting the field is swallowed, so the activity is still
                    // detached from the stack below.
                    layoutInflaterField.set(layoutInflater, null);
                } catch (Exception e) {
                }
            }

            // Detaching comes after the factory is cleared, so the activity is removed from the
            // stack whether or not clearing succeeded.
            ActivityStackUtil.detachActivity(activity);
        }

    }


}
