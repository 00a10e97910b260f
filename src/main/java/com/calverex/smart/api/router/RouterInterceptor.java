package com.calverex.smart.api.router;

/**
 * Rewrites a route before it is served; the interceptor table names the targets it takes.
 */
public interface RouterInterceptor {
    UrlBuilder intercept(UrlBuilder urlBuilder);
}
