// Stand-in for the IoT cloud SDK's relation (home) module, registered with the service registry
// for AbsRelationService: the relation the app is in now. It follows the current home that the
// host app hands to the biz bundles (AbsBizBundleFamilyService.shiftCurrentFamily) and the family
// service's shifts, keeps the family service on the same home, and tells its observers when the
// current home shifts, is renamed or removed, or the list of homes changes (this machine's cloud,
// LocalCloud, through the home manager's change listener). Log-out leaves no current relation.
package com.calverex.smart.commonbiz.relation;

import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.commonbiz.relation.api.bean.RelationBean;
import com.calverex.smart.commonbiz.relation.api.observer.OnRelationChangeObserver;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingHomeChangeListener;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;
import com.calverex.smart.interior.api.IThingUserListenerPlugin;
import com.calverex.smart.interior.callback.ILoginSuccessListener;
import com.calverex.smart.interior.callback.ILogoutSuccessListener;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RelationServiceImpl extends AbsRelationService {

    private long currentGid;
    private String currentName;
    private boolean familyObserved;

    private final List<OnRelationChangeObserver> observers = new CopyOnWriteArrayList<>();

    private final OnFamilyChangeObserver familyObserver = this::shiftRelation;

    // A new session (log-in) starts, like a log-out leaves, with no current relation of the last account.
    private final ILoginSuccessListener loginListener = () -> {
        synchronized (this) {
            currentGid = 0L;
            currentName = null;
        }
    };

    private final ILogoutSuccessListener logoutListener = () -> {
        synchronized (this) {
            currentGid = 0L;
            currentName = null;
        }
    };

    private final IThingHomeChangeListener homeListener = new IThingHomeChangeListener() {
        @Override
        public void onHomeAdded(long homeId) {
            notifyAvailableRelations();
        }

        @Override
        public void onHomeInvite(long homeId, String homeName) {
        }

        @Override
        public void onHomeRemoved(long homeId) {
            boolean wasCurrent;
            String name;
            synchronized (RelationServiceImpl.this) {
                wasCurrent = homeId == currentGid;
                name = currentName;
                if (wasCurrent) {
                    currentGid = 0L;
                    currentName = null;
                }
            }
            if (wasCurrent) {
                for (OnRelationChangeObserver observer : observers) {
                    observer.onCurrentRelationRemoved(homeId, name, true);
                }
            }
            List<RelationBean> relations = availableRelations();
            if (relations.isEmpty()) {
                for (OnRelationChangeObserver observer : observers) {
                    observer.onNotifyNoneRelation(true);
                }
            } else {
                notifyAvailableRelations();
            }
        }

        @Override
        public void onHomeInfoChanged(long homeId) {
            HomeBean home = ThingHomeSdk.getDataInstance().getHomeBean(homeId);
            String name;
            synchronized (RelationServiceImpl.this) {
                if (home == null || homeId != currentGid || TextUtils.equals(home.getName(), currentName)) {
                    name = null;
                } else {
                    name = home.getName();
                    currentName = name;
                }
            }
            if (name != null) {
                for (OnRelationChangeObserver observer : observers) {
                    observer.onCurrentRelationNameChanged(name);
                }
            }
        }

        @Override
        public void onSharedDeviceList(List<DeviceBean> sharedDeviceList) {
        }

        @Override
        public void onSharedGroupList(List<GroupBean> sharedGroupList) {
        }

        @Override
        public void onServerConnectSuccess() {
        }
    };

    @Override
    public void onCreate() {
        ThingHomeSdk.getHomeManagerInstance().registerThingHomeChangeListener(homeListener);
        IThingUserListenerPlugin userEvents = PluginManager.service(IThingUserListenerPlugin.class);
        if (userEvents != null) {
            userEvents.registerLoginSuccessListener(loginListener);
            userEvents.registerLogoutListener(logoutListener);
        }
    }

    @Override
    public void onDestroy() {
        ThingHomeSdk.getHomeManagerInstance().unRegisterThingHomeChangeListener(homeListener);
        IThingUserListenerPlugin userEvents = PluginManager.service(IThingUserListenerPlugin.class);
        if (userEvents != null) {
            userEvents.unRegisterLoginSuccessListener(loginListener);
            userEvents.unRegisterLogoutListener(logoutListener);
        }
    }

    @Override
    public long getCurrentGid() {
        observeFamily();
        synchronized (this) {
            return currentGid;
        }
    }

    @Override
    public String getCurrentName() {
        observeFamily();
        synchronized (this) {
            return currentName;
        }
    }

    @Override
    public RoomBean getRoomName(boolean isGroup, long groupId, String devId) {
        return isGroup
                ? ThingHomeSdk.getDataInstance().getGroupRoomBean(groupId)
                : ThingHomeSdk.getDataInstance().getDeviceRoomBean(devId);
    }

    @Override
    public void registerRelationShiftObserver(OnRelationChangeObserver observer) {
        observeFamily();
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void unregisterRelationShiftObserver(OnRelationChangeObserver observer) {
        observers.remove(observer);
    }

    /**
     * The current home is now gid: the observers hear of a shift (or of a new name for the same
     * home), and the family service is moved to it when it is on another home.
     */
    public void shiftRelation(long gid, String name) {
        observeFamily();
        boolean shifted;
        synchronized (this) {
            if (gid == currentGid && TextUtils.equals(name, currentName)) {
                return;
            }
            shifted = gid != currentGid;
            currentGid = gid;
            currentName = name;
        }
        if (shifted) {
            for (OnRelationChangeObserver observer : observers) {
                observer.onRelationShift(gid, name);
            }
            notifyAvailableRelations();
        } else {
            for (OnRelationChangeObserver observer : observers) {
                observer.onCurrentRelationNameChanged(name);
            }
        }
        AbsFamilyService familyService = familyService();
        if (familyService != null && gid != 0L && familyService.getCurrentHomeId() != gid) {
            familyService.shiftCurrentFamily(gid, name);
        }
    }

    /**
     * From the first use on (not at creation: the two services look each other up), hears the
     * family service's shifts and, with no current relation yet, takes the family service's home.
     */
    private void observeFamily() {
        synchronized (this) {
            if (familyObserved) {
                return;
            }
            familyObserved = true;
        }
        AbsFamilyService familyService = familyService();
        if (familyService == null) {
            return;
        }
        familyService.registerFamilyShiftObserver(familyObserver);
        long familyGid = familyService.getCurrentHomeId();
        String familyName = familyGid != 0L ? familyService.getCurrentHomeName() : null;
        synchronized (this) {
            if (currentGid == 0L && familyGid != 0L) {
                currentGid = familyGid;
                currentName = familyName;
            }
        }
    }

    private static AbsFamilyService familyService() {
        return MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
    }

    private List<RelationBean> availableRelations() {
        final List<RelationBean> relations = new ArrayList<>();
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(new IThingGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                if (homeBeans != null) {
                    for (HomeBean home : homeBeans) {
                        relations.add(new RelationBean(home.getHomeId(), home.getName()));
                    }
                }
            }

            @Override
            public void onError(String errorCode, String error) {
            }
        });
        return relations;
    }

    private void notifyAvailableRelations() {
        if (observers.isEmpty()) {
            return;
        }
        List<RelationBean> relations = availableRelations();
        long gid;
        synchronized (this) {
            gid = currentGid;
        }
        RelationBean current = null;
        for (RelationBean relation : relations) {
            if (relation.getGid() == gid) {
                current = relation;
            }
        }
        for (OnRelationChangeObserver observer : observers) {
            observer.onNotifyAvailableRelationsChanged(relations, current);
        }
    }
}
