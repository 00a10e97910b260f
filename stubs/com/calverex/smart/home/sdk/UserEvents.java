// Stand-in for the IoT cloud SDK: the account's log-in, log-out and cancellation listeners.
package com.calverex.smart.home.sdk;

import com.calverex.smart.interior.api.IThingUserListenerPlugin;
import com.calverex.smart.interior.callback.ICancelAccountListener;
import com.calverex.smart.interior.callback.ILoginSuccessListener;
import com.calverex.smart.interior.callback.ILogoutSuccessListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class UserEvents implements IThingUserListenerPlugin {
    public static final UserEvents INSTANCE = new UserEvents();
    private final List<ILoginSuccessListener> login = new CopyOnWriteArrayList<>();
    private final List<ILogoutSuccessListener> logout = new CopyOnWriteArrayList<>();
    private final List<ICancelAccountListener> cancel = new CopyOnWriteArrayList<>();

    private UserEvents() {
    }

    void clear() {
        login.clear();
        logout.clear();
        cancel.clear();
    }

    void loggedIn() {
        for (ILoginSuccessListener l : login) l.loginSuccess();
    }

    void loggedOut() {
        for (ILogoutSuccessListener l : logout) l.logoutSuccess();
    }

    void cancelled() {
        for (ICancelAccountListener l : cancel) l.onCancelAccount();
    }

    @Override
    public void registerLoginSuccessListener(ILoginSuccessListener listener) {
        if (listener != null && !login.contains(listener)) login.add(listener);
    }

    @Override
    public void unRegisterLoginSuccessListener(ILoginSuccessListener listener) {
        login.remove(listener);
    }

    @Override
    public void registerLogoutListener(ILogoutSuccessListener listener) {
        if (listener != null && !logout.contains(listener)) logout.add(listener);
    }

    @Override
    public void unRegisterLogoutListener(ILogoutSuccessListener listener) {
        logout.remove(listener);
    }

    @Override
    public void registerCancelAccountListener(ICancelAccountListener listener) {
        if (listener != null && !cancel.contains(listener)) cancel.add(listener);
    }

    @Override
    public void unRegisterCancelAccountListener(ICancelAccountListener listener) {
        cancel.remove(listener);
    }
}
