/*
 * A web-container interceptor service that hands each URL to
 * GZLH5InterceptorUtils.shouldInterceptor and, on a match, opens the mini-app route instead of the
 * page.
 */
package com.zenlanex.smart.gzlminiapp.smart.interceptor;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.smart.webcontainer_api.WebRouteInterceptorService;

/**
 * Description : 用于H5拦截 use for webView intercept
 */
@ThingService("com.calverex.smart.webcontainer_api.WebRouteInterceptorService")
public class GZLH5ServiceInterceptor extends WebRouteInterceptorService {
    @Override
    public boolean executeUrl(Context context, String uri, @Nullable Bundle bundle) {
        UrlBuilder urlBuilder = GZLH5InterceptorUtils.shouldInterceptor(context, uri, bundle);
        // Returns false when no redirect rule matched, and true once the mini-app route has been
        // executed.
        if (urlBuilder == null) return false;
        UrlRouter.execute(urlBuilder);
        return true;
    }

    @Override
    public boolean interceptUrl(Context context, String uri, @Nullable Bundle bundle) {
        // Returns true for every URL without inspecting it.
        return true;
    }
}
