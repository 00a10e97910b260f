// Stand-in for the IoT cloud SDK: the user's homes in this machine's cloud (LocalCloud), and joining
// a home by an invitation code that its owner handed out.
package com.calverex.smart.home.sdk;

import android.text.TextUtils;

import com.calverex.smart.home.sdk.api.IThingHomeChangeListener;
import com.calverex.smart.home.sdk.api.IThingHomeManager;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.HashSet;
import java.util.Set;

import java.util.List;

class ThingHomeManagerImpl implements IThingHomeManager {
    private final LocalCloud cloud = LocalCloud.get();

    @Override
    public void queryHomeList(IThingGetHomeListCallback callback) {
        if (cloud.currentUser() == null) {
            if (callback != null) callback.onError(LocalCloud.ERR_SESSION, "not logged in");
            return;
        }
        List<HomeBean> list = cloud.homesOfCurrent();
        if (callback != null) callback.onSuccess(list);
    }

    @Override
    public void createHome(String name, double lon, double lat, String geoName, List<String> rooms, IThingHomeResultCallback callback) {
        if (cloud.currentUser() == null) {
            if (callback != null) callback.onError(LocalCloud.ERR_SESSION, "not logged in");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            if (callback != null) callback.onError(LocalCloud.ERR_PARAM, "the home name is empty");
            return;
        }
        HomeBean home = cloud.createHome(name, lon, lat, geoName, rooms);
        for (IThingHomeChangeListener l : cloud.homeChangeListeners) l.onHomeAdded(home.getHomeId());
        if (callback != null) callback.onSuccess(home);
    }

    @Override
    public void joinHomeByInviteCode(String code, IResultCallback callback) {
        long homeId;
        synchronized (cloud) {
            if (cloud.currentUser() == null) {
                if (callback != null) callback.onError(LocalCloud.ERR_SESSION, "not logged in");
                return;
            }
            Long id = code == null ? null : cloud.inviteCodes.get(code);
            if (id == null || cloud.homeRaw(id) == null) {
                if (callback != null) callback.onError("INVITE_CODE_NOT_EXIST", "the invitation code is not valid");
                return;
            }
            homeId = id;
            if (cloud.canSee(homeId)) {
                if (callback != null) callback.onError("MEMBER_EXIST", "already a member of the home");
                return;
            }
            cloud.inviteCodes.remove(code);
            Set<String> m = cloud.homeMembers.get(homeId);
            if (m == null) {
                m = new HashSet<>();
                cloud.homeMembers.put(homeId, m);
            }
            m.add(cloud.currentUser().getUid());
        }
        for (IThingHomeChangeListener l : cloud.homeChangeListeners) l.onHomeAdded(homeId);
        if (callback != null) callback.onSuccess();
    }

    @Override
    public void registerThingHomeChangeListener(IThingHomeChangeListener listener) {
        if (listener != null && !cloud.homeChangeListeners.contains(listener)) cloud.homeChangeListeners.add(listener);
    }

    @Override
    public void unRegisterThingHomeChangeListener(IThingHomeChangeListener listener) {
        cloud.homeChangeListeners.remove(listener);
    }

    @Override
    public void onDestroy() {
    }
}
