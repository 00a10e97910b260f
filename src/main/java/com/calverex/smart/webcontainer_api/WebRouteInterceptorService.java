package com.calverex.smart.webcontainer_api;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calverex.smart.api.service.MicroService;

/**
 * Lets a module take over a URL the web container is about to open: interceptUrl says whether the
 * module looks at it, executeUrl handles it and says whether it did.
 */
public abstract class WebRouteInterceptorService extends MicroService {

    public abstract boolean executeUrl(Context context, String uri, @Nullable Bundle bundle);

    public abstract boolean interceptUrl(Context context, String uri, @Nullable Bundle bundle);
}
