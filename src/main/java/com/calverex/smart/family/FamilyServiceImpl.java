package com.calverex.smart.family;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.aldano.R;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.family.IFamilyRoleManager;
import com.calverex.smart.commonbiz.api.family.IThingHomeResultCallbackEx;
import com.calverex.smart.commonbiz.api.family.OnAsyncFamilyDetailObserver;
import com.calverex.smart.commonbiz.api.family.OnCurrentFamilyGetter;
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver;
import com.calverex.smart.commonbiz.api.family.OnFamilyUpdateToolBarObserver;
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil;
import com.calverex.smart.commonbiz.api.family.bean.FamilyExtraInfoBean;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingHome;
import com.calverex.smart.home.sdk.api.IThingHomeManager;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The current family (home) of the app, kept here and backed by the home SDK: the id chosen by
 * shiftCurrentFamily, else the relation service's current id, else the account's first home.
 */
@ThingService("com.calverex.smart.commonbiz.api.family.AbsFamilyService")
public class FamilyServiceImpl extends AbsFamilyService {

    private volatile long currentHomeId;
    private volatile String currentHomeName;

    private final List<OnFamilyChangeObserver> shiftObservers = new CopyOnWriteArrayList<>();
    private final List<OnAsyncFamilyDetailObserver> detailObservers = new CopyOnWriteArrayList<>();
    private final List<OnFamilyUpdateToolBarObserver> toolBarObservers = new CopyOnWriteArrayList<>();
    private final List<OnCurrentFamilyGetter> currentFamilyGetters = new CopyOnWriteArrayList<>();
    private final Map<Long, FamilyExtraInfoBean> homeExtraCache = new ConcurrentHashMap<>();

    private final HomeProxy homeProxy = new HomeProxy() {
        @Override
        public IThingHomeManager getHomeManager() {
            return ThingHomeSdk.getHomeManagerInstance();
        }

        @Override
        public HomeBean getHomeBean(long homeId) {
            return ThingHomeSdk.getDataInstance().getHomeBean(homeId);
        }
    };

    private final IFamilyRoleManager roleManager = new IFamilyRoleManager() {
        @Override
        public void adminWithRestrictionCheck(Context context, Function0<Unit> callback) {
            HomeBean homeBean = getCurrentHomeBean();
            if (homeBean != null && !homeBean.managmentStatus()) {
                if (context instanceof Activity) {
                    showAdminRestrictedDialog((Activity) context, null);
                }
                return;
            }
            if (callback != null) {
                callback.invoke();
            }
        }

        @Override
        public void showAdminRestrictedDialog(Activity activity, Runnable onConfirm) {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            new AlertDialog.Builder(activity)
                    .setMessage(R.string.family_admin_restricted_tip)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        if (onConfirm != null) {
                            onConfirm.run();
                        }
                    })
                    .show();
        }
    };

    @Override
    public long getCurrentHomeId() {
        // The current home is one of the logged-in account's homes: after a log-out, another
        // account's log-in or the home's removal the account no longer sees it, and it is chosen anew.
        if (currentHomeId != 0L && ThingHomeSdk.getDataInstance().getHomeBean(currentHomeId) == null) {
            currentHomeId = 0L;
            currentHomeName = null;
        }
        if (currentHomeId == 0L) {
            AbsRelationService relationService = MicroContext.findServiceByInterface(AbsRelationService.class.getName());
            long gid = relationService != null ? relationService.getCurrentGid() : 0L;
            if (gid != 0L && ThingHomeSdk.getDataInstance().getHomeBean(gid) != null) {
                currentHomeId = gid;
                currentHomeName = relationService.getCurrentName();
            } else {
                List<HomeBean> homes = getCurrentHomeBeanList();
                if (!homes.isEmpty()) {
                    currentHomeId = homes.get(0).getHomeId();
                    currentHomeName = homes.get(0).getName();
                }
            }
        }
        return currentHomeId;
    }

    @Override
    public String getCurrentHomeName() {
        HomeBean homeBean = getCurrentHomeBean();
        return homeBean != null ? homeBean.getName() : currentHomeName;
    }

    @Override
    public HomeBean getCurrentHomeBean() {
        long homeId = getCurrentHomeId();
        return homeId == 0L ? null : ThingHomeSdk.getDataInstance().getHomeBean(homeId);
    }

    @Override
    public List<RoomBean> getCurrentHomeRoomList() {
        long homeId = getCurrentHomeId();
        return homeId == 0L ? null : ThingHomeSdk.getDataInstance().getHomeRoomList(homeId);
    }

    @Override
    public List<HomeBean> getCurrentHomeBeanList() {
        final List<HomeBean> homes = new ArrayList<>();
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(new IThingGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                if (homeBeans != null) {
                    homes.addAll(homeBeans);
                }
            }

            @Override
            public void onError(String errorCode, String error) {
            }
        });
        return homes;
    }

    @Override
    public RoomBean getRoomBeanByDevIdFromCurrentFamily(String devId) {
        return ThingHomeSdk.getDataInstance().getRoomBeanByHomeInDevice(getCurrentHomeId(), devId);
    }

    @Override
    public IThingHome getThingHome() {
        long homeId = getCurrentHomeId();
        return homeId == 0L ? null : ThingHomeSdk.newHomeInstance(homeId);
    }

    @Override
    public HomeProxy getHomeProxy() {
        return homeProxy;
    }

    @Override
    public Map<Long, FamilyExtraInfoBean> getHomeExtraCache() {
        return homeExtraCache;
    }

    @Override
    public IFamilyRoleManager getRoleManager() {
        return roleManager;
    }

    @Override
    public void shiftCurrentFamily(long homeId, String homeName) {
        currentHomeId = homeId;
        currentHomeName = homeName;
        for (OnFamilyChangeObserver observer : shiftObservers) {
            observer.onFamilyShift(homeId, homeName);
        }
        for (OnCurrentFamilyGetter getter : currentFamilyGetters) {
            if (homeId != 0L && currentFamilyGetters.remove(getter)) {
                getter.onCurrentFamilyInfoGet(homeId, homeName);
            }
        }
        if (homeId == 0L) {
            return;
        }
        final HomeBean cached = ThingHomeSdk.getDataInstance().getHomeBean(homeId);
        if (cached != null) {
            for (OnAsyncFamilyDetailObserver observer : detailObservers) {
                observer.onFamilyDetail(cached, true);
            }
        }
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                for (OnAsyncFamilyDetailObserver observer : detailObservers) {
                    observer.onFamilyDetail(bean, false);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
            }
        });
    }

    @Override
    public void getHomeDetail(IThingHomeResultCallback callback) {
        IThingHome home = getThingHome();
        if (home == null) {
            if (callback != null) {
                callback.onError("HOME_NOT_EXIST", "no current home");
            }
            return;
        }
        home.getHomeDetail(callback);
    }

    @Override
    public void getHomeDetail(final IThingHomeResultCallbackEx callback, boolean fromCloud) {
        getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                if (callback != null) {
                    callback.onSuccess(bean, false);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onError(errorCode, errorMsg);
                }
            }
        });
    }

    @Override
    public void requestCurrentFamilyInfo(OnCurrentFamilyGetter getter) {
        if (getter == null) {
            return;
        }
        long homeId = getCurrentHomeId();
        if (homeId != 0L) {
            getter.onCurrentFamilyInfoGet(homeId, getCurrentHomeName());
        } else if (!currentFamilyGetters.contains(getter)) {
            currentFamilyGetters.add(getter);
        }
    }

    @Override
    public void cancelRequestCurrentFamilyInfo(OnCurrentFamilyGetter getter) {
        currentFamilyGetters.remove(getter);
    }

    @Override
    public void registerFamilyShiftObserver(OnFamilyChangeObserver observer) {
        if (observer != null && !shiftObservers.contains(observer)) {
            shiftObservers.add(observer);
        }
    }

    @Override
    public void unRegisterFamilyShiftObserver(OnFamilyChangeObserver observer) {
        shiftObservers.remove(observer);
    }

    @Override
    public void registerAsyncFamilyDetailObserver(OnAsyncFamilyDetailObserver observer) {
        if (observer != null && !detailObservers.contains(observer)) {
            detailObservers.add(observer);
        }
    }

    @Override
    public void unregisterAsyncFamilyDetailObserver(OnAsyncFamilyDetailObserver observer) {
        detailObservers.remove(observer);
    }

    @Override
    public void registerFamilyUpdateToolBarObserver(OnFamilyUpdateToolBarObserver observer) {
        if (observer != null && !toolBarObservers.contains(observer)) {
            toolBarObservers.add(observer);
        }
    }

    @Override
    public void unRegisterFamilyUpdateToolBarObserver(OnFamilyUpdateToolBarObserver observer) {
        toolBarObservers.remove(observer);
    }

    /** The name shows where families are managed; else the user's head does. */
    @Override
    public boolean isToolbarShowFamilyName() {
        return FamilyConfigUtil.isSupportHomeManager();
    }
}
