package com.zenlanex.smart.gzlminiapp.smart_api.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Opens app routes and hands mini app routes to the container's listener.
 */
public interface IRouterAdapter {
    void route(Context context, String target, @Nullable Bundle bundle);

    void route(Context context, String url);

    void addOnRouterListener(OnRouterListener listener);

    @Nullable
    OnRouterListener getRouterListener();
}
