package com.calverex.smart.commonbiz.api.login;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

/**
 * The login event service: tells its callbacks when the user logs in or out, and starts a new
 * login. The registry gives its implementation by this class's name.
 */
public abstract class AbsLoginEventService extends MicroService {

    /**
     * Told when the user has logged in or out.
     */
    public interface LoginEventCallback {
        void onLogin();

        void onLogout();
    }

    public abstract void registerLoginEventCallbacks(LoginEventCallback callback);

    public abstract void unregisterLoginEventCallbacks(LoginEventCallback callback);

    public abstract void reLogin(Context context, boolean needShowLoginTips);

    public abstract void onLogout(Context context);
}
