// Stand-in for the login business module's login event service (the module is not part of this
// app): its callbacks hear the SDK stand-in's login and logout events, and a logout or re-login
// logs the user out of this machine's cloud, after which the app's own sign-in shows.
package com.calverex.smart.commonbiz.login;

import android.content.Context;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.user.api.ILogoutCallback;
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.interior.api.IThingUserListenerPlugin;
import com.calverex.smart.interior.callback.ILoginSuccessListener;
import com.calverex.smart.interior.callback.ILogoutSuccessListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LoginEventServiceImpl extends AbsLoginEventService {

    private final Map<LoginEventCallback, ILoginSuccessListener> loginListeners = new ConcurrentHashMap<>();
    private final Map<LoginEventCallback, ILogoutSuccessListener> logoutListeners = new ConcurrentHashMap<>();

    private static IThingUserListenerPlugin userEvents() {
        return PluginManager.service(IThingUserListenerPlugin.class);
    }

    @Override
    public void registerLoginEventCallbacks(LoginEventCallback callback) {
        if (callback == null || loginListeners.containsKey(callback)) {
            return;
        }
        ILoginSuccessListener login = callback::onLogin;
        ILogoutSuccessListener logout = callback::onLogout;
        loginListeners.put(callback, login);
        logoutListeners.put(callback, logout);
        userEvents().registerLoginSuccessListener(login);
        userEvents().registerLogoutListener(logout);
    }

    @Override
    public void unregisterLoginEventCallbacks(LoginEventCallback callback) {
        if (callback == null) {
            return;
        }
        ILoginSuccessListener login = loginListeners.remove(callback);
        ILogoutSuccessListener logout = logoutListeners.remove(callback);
        if (login != null) {
            userEvents().unRegisterLoginSuccessListener(login);
        }
        if (logout != null) {
            userEvents().unRegisterLogoutListener(logout);
        }
    }

    @Override
    public void reLogin(Context context, boolean needShowLoginTips) {
        onLogout(context);
    }

    @Override
    public void onLogout(Context context) {
        ThingHomeSdk.getUserInstance().logout(new ILogoutCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String code, String error) {
            }
        });
    }
}
