package com.calverex.smart.api.service;

import androidx.annotation.Nullable;

import com.calverex.smart.api.router.UrlBuilder;

/**
 * Lets registered url interceptors look at (and change) every route before it is served.
 */
public abstract class RedirectService extends MicroService {

    public abstract void redirectUrl(UrlBuilder urlBuilder, InterceptorCallback callback);

    public abstract void registerUrlInterceptor(UrlInterceptor interceptor);

    public interface InterceptorCallback {
        void onContinue(UrlBuilder urlBuilder);

        void interceptor(@Nullable String event);
    }

    public interface UrlInterceptor {
        void forUrlBuilder(UrlBuilder urlBuilder, InterceptorCallback callback);
    }
}
