package com.calverex.smart.api.service;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.router.UrlBuilder;

/**
 * Routes urls ("scheme://target?query") and targets to module apps and pages.
 */
public abstract class SchemeService extends MicroService {

    public abstract void execute(Context context, String uri, Bundle bundle, int requestCode);

    public abstract void execute(UrlBuilder urlBuilder);

    public abstract void setScheme(String scheme);

    public abstract String getAppScheme();

    public abstract String getModuleClassByTarget(String target);

    public abstract boolean isSchemeSupport(String scheme);

    public abstract void registerRouteEventListener(RouteEventListener listener);

    public abstract void sendEvent(String event, Bundle bundle);
}
