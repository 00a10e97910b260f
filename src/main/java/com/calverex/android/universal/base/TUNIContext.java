package com.calverex.android.universal.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * The container a plugin works for: its Android context, the activity it shows in (the origin),
 * its app id, directories (extra env), extra bundle and window values. Plugin instances are cached
 * per TUNIContext object.
 */
public class TUNIContext {
    private final Context context;
    private final TUNIChannelType channelType;
    private WeakReference<Context> origin;
    private String appId;
    private TUNIExtraEnv extraEnv = new TUNIExtraEnv();
    private Bundle extraBundle;
    private TUNIWindowEnv windowEnv;

    public TUNIContext(Context context, TUNIChannelType channelType) {
        this.context = context;
        this.channelType = channelType;
    }

    /**
     * The origin when it is still alive, else the context the container was made with.
     */
    public Context getContext() {
        Context originContext = origin != null ? origin.get() : null;
        return originContext != null ? originContext : context;
    }

    /**
     * The activity behind the current context, or null when it is not an activity.
     */
    public Activity getActivity() {
        Context current = getContext();
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }

    public void setOrigin(Context origin) {
        this.origin = origin == null ? null : new WeakReference<>(origin);
    }

    public TUNIChannelType getChannelType() {
        return channelType;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public TUNIExtraEnv getExtraEnv() {
        return extraEnv;
    }

    public void setExtraEnv(TUNIExtraEnv extraEnv) {
        this.extraEnv = extraEnv;
    }

    public Bundle getExtraBundle() {
        return extraBundle;
    }

    public void putExtraBundle(Bundle bundle) {
        this.extraBundle = bundle;
    }

    public TUNIWindowEnv getWindowEnv() {
        return windowEnv;
    }

    public void setWindowEnv(TUNIWindowEnv windowEnv) {
        this.windowEnv = windowEnv;
    }

    /**
     * Drops the origin; the container itself stays usable.
     */
    public void release() {
        if (origin != null) {
            origin.clear();
            origin = null;
        }
    }
}
