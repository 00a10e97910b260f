package com.calverex.smart.framework.router;

import androidx.annotation.Nullable;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.service.RedirectService;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each route through the registered url interceptors, in the order they were registered.
 * Each interceptor continues the route (possibly changed) or stops it; the route is served once
 * the last one continues.
 */
public class RedirectServiceImpl extends RedirectService {

    private final List<UrlInterceptor> interceptors = new ArrayList<>();

    @Override
    public synchronized void registerUrlInterceptor(UrlInterceptor interceptor) {
        if (interceptor != null && !interceptors.contains(interceptor)) {
            interceptors.add(interceptor);
        }
    }

    @Override
    public void redirectUrl(UrlBuilder urlBuilder, InterceptorCallback callback) {
        UrlInterceptor[] chain;
        synchronized (this) {
            chain = interceptors.toArray(new UrlInterceptor[0]);
        }
        next(chain, 0, urlBuilder, callback);
    }

    private void next(final UrlInterceptor[] chain, final int index, UrlBuilder urlBuilder,
                      final InterceptorCallback callback) {
        if (index >= chain.length) {
            callback.onContinue(urlBuilder);
            return;
        }
        chain[index].forUrlBuilder(urlBuilder, new InterceptorCallback() {
            @Override
            public void onContinue(UrlBuilder builder) {
                next(chain, index + 1, builder, callback);
            }

            @Override
            public void interceptor(@Nullable String event) {
                callback.interceptor(event);
            }
        });
    }
}
