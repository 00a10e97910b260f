/*
 * Parses scheme URIs and routes them to a module app, a page class or a web service. A string URI
 * is checked in order: empty, then web schemes sent to H5Service, then the supported scheme, then
 * a non-empty host. It then becomes a UrlBuilder that passes through an optional RedirectService
 * and the RouterInterceptorManager before go picks the destination. Failures go to the registered
 * RouteEventListener with code 1 for bad input, 2 for no web service and 3 for an unknown target.
 * sendEvent separately fans events out to module apps on the thread each module requests.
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
import com.calverex.smart.framework.config.EventModule;
import com.calverex.smart.framework.pipeline.SmartExecutor;

import java.util.List;
import java.util.Set;

public class SchemeServiceImpl extends SchemeService {

    private final static String TAG = "SchemeServiceImpl";

    private static final String URL_FILES = "file";
    private static final String URL_HTTPS = "https";
    private static final String URL_HTTP = "http";
    private static final String SUPPORT_SCHEME = "thingSmart";


    /**
     * Bound to the main looper, so posted events run on the UI thread whichever thread called
     * sendEvent.
     */
    private Handler handler;
    private RouteEventListener routeEventListener;
    /**
     * Accepted in addition to SUPPORT_SCHEME, which stays valid whatever setScheme sets.
     */
    private String appScheme = SUPPORT_SCHEME;

    public SchemeServiceImpl(){
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void execute(Context context, String uri, Bundle bundle, int requestCode) {
        if(TextUtils.isEmpty(uri)) {
            if (null != routeEventListener) {
                routeEventListener.onFaild(1, new UrlBuilder(context, "", uri, requestCode, bundle));
            }
            LogUtil.e(TAG, "invalid url: " + uri);
            return;
        }

        Uri url = Uri.parse(uri);
        String scheme = url.getScheme();

        if (URL_HTTP.equals(scheme) || URL_HTTPS.equals(scheme) || URL_FILES.equals(scheme)) {
            LogUtil.d(TAG, "go web url");
            H5Service service = (H5Service) MicroContext.getServiceManager()
                    .findServiceByInterface(H5Service.class.getName());
            if (null != service) {
                service.execute(context, uri, bundle);
            } else {
                if (null != routeEventListener) {
                    routeEventListener.onFaild(2, new UrlBuilder(context, "", uri, requestCode, bundle));
                }
                LogUtil.e(TAG, "no H5Service found");
            }
            return;
        }


        if (!isSchemeSupport(scheme)) {
            LogUtil.w(TAG, "Invalid scheme: " + uri);
            if (null != routeEventListener) {
                routeEventListener.onFaild(1, new UrlBuilder(context, "", uri, requestCode, bundle));
            }

            return;
        }

        String targetStr = url.getHost();
        if (TextUtils.isEmpty(targetStr)) {
            if (null != routeEventListener) {
                routeEventListener.onFaild(1, new UrlBuilder(context, "", uri, requestCode, bundle));
            }
            LogUtil.e(TAG, "TODO  invalid url, no target set: " + uri);
            return;
        }

        Set<String> params = url.getQueryParameterNames();
        Bundle params2 = new Bundle();
        if (null != params && !params.isEmpty()) {
            for (String name: params) {
                String value = url.getQueryParameter(name);
                params2.putString(name, value);
            }
        }

        // The caller's bundle is added last and overrides same-named query values. With "?tab=1"
        // and a bundle holding tab=2, the route gets tab=2. Query values are always stored as
        // strings.
        if (null != bundle) {
            params2.putAll(bundle);
        }

        UrlBuilder urlBuilder = new UrlBuilder(context, targetStr, uri);
        urlBuilder.putExtras(params2);
        urlBuilder.setRequestCode(requestCode);
        execute(urlBuilder);

    }

    @Override
    public void execute(final UrlBuilder urlBuilder) {
        // On this path the listener may receive a null builder.
        if(null == urlBuilder || null == urlBuilder.target){
            if (null != routeEventListener) {
                routeEventListener.onFaild(1, urlBuilder);
            }
            LogUtil.e(TAG, "invalid urlBuilder app is null");
            return;
        }

        RedirectService redirectService = (RedirectService) MicroServiceManager
                .getInstance().findServiceByInterface(RedirectService.class.getName());

        if (null != redirectService) {
            LogUtil.d(TAG, "urlBuilder redirect before: " + urlBuilder.target);
            // The route goes ahead only through onContinue, using the redirected builder. When the
            // redirect service calls interceptor instead, the event is only logged and nothing is
            // routed.
            redirectService.redirectUrl(urlBuilder, new RedirectService.InterceptorCallback() {
                @Override
                public void onContinue(UrlBuilder redirectedBuilder) {
                    UrlBuilder builder = RouterInterceptorManager.getInstance().routeByInterceptor(redirectedBuilder);
                    go(builder);
                }

                @Override
                public void interceptor(@Nullable String event) {
                    LogUtil.d(TAG, "interceptor: " + event);
                }
            });

        } else {
            UrlBuilder builder = RouterInterceptorManager.getInstance().routeByInterceptor(urlBuilder);
            go(builder);
        }

    }

    /**
     * A module app that claims the target takes priority. Otherwise resolvePath also caches the
     * class, so the following jump2Target finds it without loading it again.
     */
    private void go(UrlBuilder urlBuilder) {
        LogUtil.d(TAG, "urlBuilder redirect after ===: " + urlBuilder.target);
        ModuleAppManager manager = ModuleAppManager.getInstance();
        ModuleApp moduleApp = manager.getModuleAppByTarget(urlBuilder.target);

        if (moduleApp != null) {
            LogUtil.d(TAG, "go: " + urlBuilder.target);
            moduleApp.route(urlBuilder.context, urlBuilder.target, urlBuilder.params, urlBuilder.requestCode);
        } else {
            Class<?> clazz = PageRouteDispatcher.getInstance().resolvePath(urlBuilder.target);
            if (null != clazz) {
                PageRouteDispatcher.getInstance().jump2Target(urlBuilder);
            } else {
                LogUtil.e(TAG, "Invalid target, no app found: " + urlBuilder.target);
                if (null != routeEventListener) {
                    routeEventListener.onFaild(3, urlBuilder);
                }
            }

        }
    }

    @Override
    public void setScheme(String scheme){
        appScheme = scheme;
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
    public boolean isSchemeSupport(String scheme) {

        if (TextUtils.isEmpty(scheme)) {
            return false;
        }

        // The built-in scheme matches ignoring case, like appScheme below.
        boolean ignoreScheme = SUPPORT_SCHEME.equalsIgnoreCase(scheme);

        return ignoreScheme || scheme.equalsIgnoreCase(this.appScheme) || isOldSchemeSupport(scheme);
    }

    /**
     * Matches only a nine-character scheme whose lowercased characters equal the fixed code table
     * one by one. Any other length is rejected at once.
     */
    private boolean isOldSchemeSupport(String scheme) {
        if (scheme.length() != 9) {
            return false;
        }

        int i ;
        int[] defScheme = {116,117,121,97,115,109,97,114,116};
        String scheme2 = scheme.toLowerCase();
        for(i = 0; i < 9; i++){
            char schemeChar = scheme2.charAt(i);
            System.out.println((int)schemeChar);
            if(schemeChar != defScheme[i]){
                return false;
            }
        }


        return true;
    }

    @Override
    public void registerRouteEventListener(RouteEventListener listener) {
        this.routeEventListener = listener;
    }


    /**
     * Modules come from the event's registration list. A null list returns quietly, and a class
     * with no loaded module app is logged and skipped.
     */
    @Override
    public void sendEvent(String event, Bundle bundle) {
        ModuleAppManager manager = ModuleAppManager.getInstance();
        List<EventModule> appList = manager.getEventApps(event);
        if (null == appList) {
            return;
        }

        long startTime = System.currentTimeMillis();

        for (final EventModule module : appList) {
            final ModuleApp moduleApp = manager.getModuleAppByClass(module.name);
            if (moduleApp != null) {
                // The thread flag means "run off the main thread". From the main thread such
                // modules go to SmartExecutor and the rest run inline. From a background thread
                // they run inline and the rest are posted to the main handler.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    if (module.thread) {
                        SmartExecutor.getInstance().postTask(new SmartExecutor.TaggedRunnable(module.name) {
                            @Override
                            public void run() {
                                moduleApp.invokeEvent(event, bundle);
                            }
                        });
                    } else {
                        moduleApp.invokeEvent(event, bundle);
                    }
                } else {
                    if (module.thread) {
                        moduleApp.invokeEvent(event, bundle);
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                moduleApp.invokeEvent(event, bundle);
                            }
                        });
                    }

                }

            } else {
                LogUtil.e(TAG, "no app found: " + module.name);
            }
        }
        // This measures only dispatch on the calling thread; posted invocations are not included.
        long diff = System.currentTimeMillis() - startTime;
        LogUtil.d(TAG, "invoke event " + event + "take: " + diff);

    }
}
