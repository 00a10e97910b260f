package com.calverex.smart.commonbiz.api.family;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.commonbiz.api.family.bean.FamilyExtraInfoBean;
import com.calverex.smart.home.sdk.api.IThingHome;
import com.calverex.smart.home.sdk.api.IThingHomeManager;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;

import java.util.List;
import java.util.Map;

/**
 * The family (home) the app is in now: its id, name, detail and rooms, shifting to another home
 * and observers of those changes.
 */
public abstract class AbsFamilyService extends MicroService {

    /**
     * The homes of the account and their cached beans.
     */
    public interface HomeProxy {
        IThingHomeManager getHomeManager();

        HomeBean getHomeBean(long homeId);
    }

    public abstract long getCurrentHomeId();

    public abstract String getCurrentHomeName();

    public abstract HomeBean getCurrentHomeBean();

    public abstract List<RoomBean> getCurrentHomeRoomList();

    public abstract List<HomeBean> getCurrentHomeBeanList();

    public abstract RoomBean getRoomBeanByDevIdFromCurrentFamily(String devId);

    public abstract IThingHome getThingHome();

    public abstract HomeProxy getHomeProxy();

    public abstract Map<Long, FamilyExtraInfoBean> getHomeExtraCache();

    public abstract IFamilyRoleManager getRoleManager();

    public abstract void shiftCurrentFamily(long homeId, String homeName);

    public abstract void getHomeDetail(IThingHomeResultCallback callback);

    public abstract void getHomeDetail(IThingHomeResultCallbackEx callback, boolean fromCloud);

    public abstract void requestCurrentFamilyInfo(OnCurrentFamilyGetter getter);

    public abstract void cancelRequestCurrentFamilyInfo(OnCurrentFamilyGetter getter);

    public abstract void registerFamilyShiftObserver(OnFamilyChangeObserver observer);

    public abstract void unRegisterFamilyShiftObserver(OnFamilyChangeObserver observer);

    public abstract void registerAsyncFamilyDetailObserver(OnAsyncFamilyDetailObserver observer);

    public abstract void unregisterAsyncFamilyDetailObserver(OnAsyncFamilyDetailObserver observer);

    public abstract void registerFamilyUpdateToolBarObserver(OnFamilyUpdateToolBarObserver observer);

    public abstract void unRegisterFamilyUpdateToolBarObserver(OnFamilyUpdateToolBarObserver observer);

    /** Whether tool bars show the current family's name (else the user's head). */
    public abstract boolean isToolbarShowFamilyName();
}
