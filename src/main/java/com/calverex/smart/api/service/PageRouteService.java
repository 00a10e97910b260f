package com.calverex.smart.api.service;

import com.calverex.smart.api.router.UrlBuilder;

/**
 * Resolves a page route path to its Activity or Fragment class and opens it.
 */
public abstract class PageRouteService extends MicroService {

    public abstract Class<?> resolvePath(String path);

    public abstract Object routePage(UrlBuilder urlBuilder);
}
