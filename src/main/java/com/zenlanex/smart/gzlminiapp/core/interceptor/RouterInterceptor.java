/*
 * Limits router navigation calls to the routes allowed for the mini app. Only
 * "TUNIRouterManager.router" is checked. Its "url" param is reduced to a route name by
 * parseRouterName and compared with each allowed rule reduced the same way; a miss fails the
 * callback with MINIAPP_ROUTER_NAME_UNCONFIGURED and consumes the call. routerList is the shared
 * state: the MiniAppInfo paths build it from AuthControl, the MiniApp paths build it from
 * GZLFunctionalUtilsKt.getRouterList, and each update replaces it whole.
 */
package com.zenlanex.smart.gzlminiapp.core.interceptor;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.InterceptorCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLSuccessFailCallback;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.AuthControl;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtilsKt;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import java.util.ArrayList;
import java.util.List;

public class RouterInterceptor extends BaseInterceptor {

    private static final String TUNI_ROUTER = "TUNIRouterManager.router";
    /**
     * Null and empty both mean no route is allowed, since isMatched returns false for either.
     */
    private List<String> routerList = null;

    public RouterInterceptor(MiniAppInfo miniAppInfo) {
        AuthControl authControl = miniAppInfo != null ? miniAppInfo.getAuthControlVO() : null;
        // A missing AuthControl leaves the list null, which rejects every router call.
        routerList = authControl != null ? authControl.getRouterList() : null;
    }

    public RouterInterceptor(MiniApp app){
        // A null app gives an empty list, with the same effect as null: every route is rejected.
        routerList = app == null ? new ArrayList<>() : GZLFunctionalUtilsKt.getRouterList(app);
    }

    @Override
    public void updateMiniAppInfo(MiniAppInfo miniAppInfo) {
        AuthControl authControl = miniAppInfo != null ? miniAppInfo.getAuthControlVO() : null;
        routerList = authControl != null ? authControl.getRouterList() : null;
    }

    @Override
    public void notifyUpdate(MiniApp miniApp) {
        routerList = miniApp == null ? new ArrayList<>() : GZLFunctionalUtilsKt.getRouterList(miniApp);
    }

    @Override
    public BaseInterceptor.DealAction onInterceptApi(@NonNull InterceptorInfo interceptorInfo, @Nullable IGZLSuccessFailCallback<String> callback) {
        // Calls other than the router API pass through untouched.
        if (TUNI_ROUTER.equals(interceptorInfo.module + "." + interceptorInfo.method)) {
            if (isMatched(interceptorInfo.params)) {
                return BaseInterceptor.DealAction.NEXT;
            }
            callbackFailResult(callback, TUNIPluginError.MINIAPP_ROUTER_NAME_UNCONFIGURED);
            return BaseInterceptor.DealAction.CONSUMED;
        }
        return BaseInterceptor.DealAction.NEXT;
    }

    @Override
    public void onInterceptApiAsync(@NonNull InterceptorInfo interceptorInfo, @Nullable IGZLSuccessFailCallback<String> callback, @NonNull InterceptorCallback interceptorCallback) {
        if (TUNI_ROUTER.equals(interceptorInfo.module + "." + interceptorInfo.method)) {
            if (isMatched(interceptorInfo.params)) {
                interceptorCallback.onNext();
                return;
            }
            callbackFailResult(callback, TUNIPluginError.MINIAPP_ROUTER_NAME_UNCONFIGURED);
            interceptorCallback.onConsumed();
            return;
        }
        interceptorCallback.onNext();
    }

    private boolean isMatched(String jsonParams) {
        // An absent or empty allow-list denies by default.
        if (routerList == null || routerList.isEmpty()) {
            return false;
        }
        String routerName = getParamByKey(jsonParams, "url");
        routerName = parseRouterName(routerName);
        if (!TextUtils.isEmpty(routerName)) {
            for (String rule : routerList) {
                if (TextUtils.equals(routerName, parseRouterName(rule))) {
                    return true;
                }
            }
        }
        return false;
    }

    private String parseRouterName(String routerUrl) {
        if (!TextUtils.isEmpty(routerUrl)) {
            Uri uri = Uri.parse(routerUrl);
            String schema = uri.getScheme();
            if (!TextUtils.isEmpty(schema)) {
                return uri.getHost();
            }

            if (routerUrl.contains("/")) {
                // Collapsing "//" first turns "//name/page" into "/name/page" before the leading
                // slash is dropped.
                String urlString = routerUrl.replaceAll("//", "/");
                if (urlString.startsWith("/")) {
                    urlString = urlString.substring(1);
                }
                // The index must be above 0 because the leading slash is already gone; with no
                // further slash, the whole remainder is the name.
                if (urlString.indexOf("/") > 0) {
                    return urlString.substring(0, urlString.indexOf("/"));
                }
                return urlString;
            }

            if (routerUrl.contains("?")) {
                return routerUrl.substring(0, routerUrl.indexOf("?"));
            }
        }
        // Null or empty input comes back unchanged, and isMatched treats an empty name as no
        // match.
        return routerUrl;
    }
}
