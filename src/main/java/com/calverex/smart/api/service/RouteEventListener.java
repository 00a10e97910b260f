package com.calverex.smart.api.service;

import com.calverex.smart.api.router.UrlBuilder;

/**
 * Told when a route cannot be served: 1 invalid url or scheme, 2 web url without H5Service,
 * 3 no module app or page for the target.
 */
public interface RouteEventListener {
    void onFaild(int errorCode, UrlBuilder urlBuilder);
}
