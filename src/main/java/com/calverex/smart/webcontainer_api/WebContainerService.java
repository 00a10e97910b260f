package com.calverex.smart.webcontainer_api;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.api.service.MicroService;

import java.util.List;
import java.util.Map;

/**
 * Lets the app adjust the web container: the requests it sends for its host lists and token, the
 * headers and user agents of its pages, and listeners on their loading. A null answer keeps the
 * container's own.
 */
public abstract class WebContainerService extends MicroService {

    public abstract ApiParams getWebPluginApiParams();

    public abstract ThingApiParams getWebTokenApiParams();

    public abstract ApiParams getWebCacheApiParams();

    public abstract Map<String, String> getHeaders();

    public abstract List<String> getUserAgents();

    public abstract List<UrlActiveListener> getUrlActiveListener();
}
