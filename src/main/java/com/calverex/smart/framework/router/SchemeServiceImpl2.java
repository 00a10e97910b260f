/*
 * Routes URL strings and UrlBuilder requests to module apps and sends named events to the modules
 * registered for them. A string URL is parsed first: web and file schemes go to H5Service, while a
 * supported custom scheme has its host used as the target and its query merged with the extras.
 * The request then passes through an optional RedirectService and the router interceptors before
 * go() resolves a ModuleApp, or else falls back to PageRouteDispatcher. Failures are reported by
 * numeric code to the one registered RouteEventListener.
 */
package com.calverex.smart.framework.router;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.service.H5Service;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.service.RedirectService;
import com.calverex.smart.api.service.RouteEventListener;
import com.calverex.smart.api.service.SchemeService;
import com.calverex.smart.framework.app.ModuleAppManager;
import com.calverex.smart.framework.config.EventModuleModel;
import com.calverex.smart.framework.pipeline.SmartExecutor;

import java.util.List;
import java.util.Set;

/**
 * url实现类2
 */
public class SchemeServiceImpl2 extends SchemeService {
    private static final String TAG = "SchemeServiceImpl";
    private static final String SUPPORT_SCHEME = "thingSmart";
    private static final String URL_FILES = "file";
    private static final String URL_HTTP = "http";
    private static final String URL_HTTPS = "https";


    /**
     * Starts as SUPPORT_SCHEME; setScheme replaces it, yet isSchemeSupport still accepts
     * SUPPORT_SCHEME as well.
     */
    private String appScheme = SUPPORT_SCHEME;
    /**
     * Holds one listener, so each registration replaces the last; while it is null, failures are
     * only logged.
     */
    private RouteEventListener routeEventListener;
    /**
     * Bound to the main looper, so sendEvent can move main-thread events onto it from any other
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(UrlBuilder urlBuilder) {
        // A null builder or target is reported with code 1, and the listener may receive the null
        // builder itself.
        if (urlBuilder == null || urlBuilder.target == null) {
            if (routeEventListener != null) {
                routeEventListener.onFaild(1, urlBuilder);
            }
            LogUtil.e(TAG, "invalid urlBuilder app is null");
            return;
        }

        RedirectService redirectService = (RedirectService) MicroServiceManager.getInstance().findServiceByInterface(RedirectService.class.getName());
        if (redirectService != null) {
            LogUtil.d(TAG, "urlBuilder redirect before: " + urlBuilder.target);
            // With a redirect service present, routing goes on only if it calls onContinue;
            // interceptor() only logs, so the request is dropped without telling the listener.
            redirectService.redirectUrl(urlBuilder, new RedirectService.InterceptorCallback() {

                @Override
                public void onContinue(UrlBuilder builder) {
                    //拦截回调，重新路由
                    UrlBuilder urlBuilderRoute = RouterInterceptorManager.getInstance().routeByInterceptor(builder);
                    go(urlBuilderRoute);
                }

                @Override
                public void interceptor(@Nullable String message) {
                    LogUtil.d(TAG, "interceptor: " + message);
                }
            });
        } else {
            UrlBuilder urlBuilderRoute = RouterInterceptorManager.getInstance().routeByInterceptor(urlBuilder);
            go(urlBuilderRoute);
        }
    }

    private void go(UrlBuilder urlBuilderRoute) {
        LogUtil.d(TAG, "urlBuilder redirect after ===: " + urlBuilderRoute.target);
        // Module apps are tried first, and the page route table only when no app owns the target.
        ModuleApp app = ModuleAppManager.getInstance().getModuleAppByTarget(urlBuilderRoute.target);
        if (app == null) {//兼容旧bizBundle路由表
            if (PageRouteDispatcher.getInstance().resolvePath(urlBuilderRoute.target) != null) {
                PageRouteDispatcher.getInstance().jump2Target(urlBuilderRoute);
            } else {
                LogUtil.e(TAG, "Invalid target, no app found: " + urlBuilderRoute.target);
                if (routeEventListener != null) {
                    // Code 3 means neither a module app nor the page route table knows the target.
                    routeEventListener.onFaild(3, urlBuilderRoute);
                }
            }
        } else {
            LogUtil.d(TAG, "go: " + urlBuilderRoute.target);
            app.route(urlBuilderRoute.context, urlBuilderRoute.target, urlBuilderRoute.params, urlBuilderRoute.requestCode);
        }
    }


    @Override
    public void execute(Context context, String url, Bundle extras, int requestCode) {
        // A null or empty URL is reported with code 1 before any parsing.
        if (TextUtils.isEmpty(url)) {
            if (routeEventListener != null) {
                routeEventListener.onFaild(1, new UrlBuilder(context, "", url, requestCode, extras));
            }
            LogUtil.e(TAG, "invalid url: " + url);
            return;
        }

        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // The scheme is compared exactly by case here, so an upper-case "HTTP" scheme skips this
        // branch and is checked by isSchemeSupport instead.
        if (URL_HTTP.equals(scheme) || URL_HTTPS.equals(scheme) || URL_FILES.equals(scheme)) {
            LogUtil.d(TAG, "go web url");
            H5Service service = (H5Service) MicroContext.getServiceManager().findServiceByInterface(H5Service.class.getName());
            if (service != null) {
                service.execute(context, url, extras);
            } else {
                if (routeEventListener != null) {
                    // Code 2 is used only when a web URL arrives but no H5Service is registered.
                    routeEventListener.onFaild(2, new UrlBuilder(context, "", url, requestCode, extras));
                }
                LogUtil.e(TAG, "no H5Service found");
            }
            return;
        }

        // Unknown schemes, including a URL with no scheme at all, fail with code 1.
        if (!isSchemeSupport(scheme)) {
            LogUtil.w(TAG, "Invalid scheme: " + url);
            if (routeEventListener != null) {
                routeEventListener.onFaild(1, new UrlBuilder(context, "", url, requestCode, extras));
            }
            return;
        }

        String target = uri.getHost();
        if (TextUtils.isEmpty(target)) {
            if (routeEventListener != null) {
                routeEventListener.onFaild(1, new UrlBuilder(context, "", url, requestCode, extras));
            }
            LogUtil.e(TAG, "TODO  invalid url, no target set: " + url);
            return;
        }

        // Every query value is stored as a string, and for a repeated key only the value
        // getQueryParameter returns is kept.
        Set<String> names = uri.getQueryParameterNames();
        Bundle queryParam = new Bundle();
        if (names != null && !names.isEmpty()) {
            for (String str : names) {
                queryParam.putString(str, uri.getQueryParameter(str));
            }
        }
        if (extras != null) {
            // Extras are added after the query values, so an extra with the same key overrides the
            // one from the URL.
            queryParam.putAll(extras);
        }

        UrlBuilder urlBuilder = new UrlBuilder(context, target, url);
        urlBuilder.putExtras(queryParam);
        urlBuilder.setRequestCode(requestCode);

        // Hands over to the UrlBuilder overload, so redirects and interceptors apply to string
        // URLs too.
        execute(urlBuilder);
    }


    /**
     * Accepts only a nine-character scheme that matches a fixed table of character codes after
     * lower-casing, which makes the check case-insensitive; each code it reads is also printed to
     * standard output.
     */
    private boolean isOldSchemeSupport(String scheme) {
        if (scheme.length() != 9) return false;
        int[] key = {116, 117, 121, 97, 115, 109, 97, 114, 116};
        String temp = scheme.toLowerCase();
        for (int i = 0; i < 9; i++) {
            char c = temp.charAt(i);
            System.out.println((int) c);
            if (c != key[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isSchemeSupport(String scheme) {
        // The emptiness test comes first because isOldSchemeSupport calls length() and would throw
        // on a null scheme.
        return !TextUtils.isEmpty(scheme)
                && (SUPPORT_SCHEME.equalsIgnoreCase(scheme)
                || scheme.equalsIgnoreCase(appScheme)
                || isOldSchemeSupport(scheme));
    }

    @Override
    public String getAppScheme() {
        return appScheme;
    }

    @Override
    public String getModuleClassByTarget(String target) {
        return ModuleAppManager.getInstance().getModuleClassByTarget(target);
    }

    @Override
    public void setScheme(String scheme) {
        // The value set here is also the one that getAppScheme returns.
        appScheme = scheme;
    }

    @Override
    public void registerRouteEventListener(RouteEventListener listener) {
        routeEventListener = listener;
    }

    @Override
    public void sendEvent(String name, Bundle extras) {
        ModuleAppManager manager = ModuleAppManager.getInstance();
        // A null list means no module is registered for this event, so nothing is sent and no
        // timing is logged.
        List<EventModuleModel> eventModuleModels = manager.getEventClazzApps(name);
        if (eventModuleModels == null) {
            return;
        }

        // The measured time covers only running or posting each handler, not the posted tasks
        // themselves.
        long l = System.currentTimeMillis();
        for (EventModuleModel eventModuleModel : eventModuleModels) {
            ModuleApp app = manager.getModuleAppByClazz(eventModuleModel.name);
            if (app == null) {
                LogUtil.e(TAG, "no app found: " + eventModuleModel.name);
                continue;
            }

            // The model's thread flag chooses the thread. On the main thread a false flag runs the
            // handler inline and a true flag posts it to SmartExecutor, tagged with the class
            // name. Off the main thread a true flag runs inline on the caller, and a false flag is
            // posted to the main handler.
            if (Looper.myLooper() == Looper.getMainLooper()) {

                if (!eventModuleModel.thread) {
                    app.invokeEvent(name, extras);
                } else {
                    SmartExecutor.getInstance().postTask(new SmartExecutor.TaggedRunnable(eventModuleModel.name.getName()) {
                        @Override
                        public void run() {
                            app.invokeEvent(name, extras);
                        }
                    });
                }
            } else {
                if (eventModuleModel.thread) {
                    app.invokeEvent(name, extras);
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            app.invokeEvent(name, extras);
                        }
                    });
                }
            }

        }

        // Elapsed milliseconds for the whole dispatch loop across all registered modules.
        l = System.currentTimeMillis() - l;
        LogUtil.d(TAG, "invoke event " + name + "take: " + l);
    }


}
