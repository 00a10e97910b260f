/*
 * Adapts the wider family-change observer interface to one abstract callback,
 * onFamilyChange(homeId, name). Home shifts, current-home renames and changes to the available
 * list each log under one tag and then call it. The none-family and current-home-removed callbacks
 * do nothing, so subclasses only need to implement onFamilyChange.
 */
package com.calverex.smart.plugin.tunihomedatamanager.observer;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeExObserver2;
import com.calverex.smart.home.sdk.bean.HomeBean;

import java.util.List;

public abstract class OnHomeFamilyChangeObserver implements OnFamilyChangeExObserver2 {

    /**
     * 当前选中的家庭信息，当家庭切换时调用此函数
     *
     * A callback that notifies user when family has been changed, including family shift and name update.
     */
    public abstract void onFamilyChange(long homeId, String name);

    @Override
    public void onNotifyNoneFamily(boolean isKeepLogin) {

    }

    @Override
    public void onNotifyNoneFamily() {

    }

    /**
     * 切换家庭的回调
     */
    @Override
    public void onFamilyShift(long tempUserId, String newEmail) {
        L.d("TUNIHomeDataManager", "onFamilyShift");
        // Both arguments are passed through unchanged as the home id and the name.
        onFamilyChange(tempUserId, newEmail);
    }

    /**
     * 当前家庭名称改变的回调
     */
    @Override
    public void onCurrentFamilyNameChanged(String newFamilyName) {
        L.d("TUNIHomeDataManager", "onCurrentFamilyNameChanged");
        // The rename callback carries only the new name, so the home id is read from the family
        // service, which is found by its interface name.
        AbsFamilyService absFamilyService = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        onFamilyChange(absFamilyService.getCurrentHomeId(), newFamilyName);
    }

    /**
     * 当前家庭移除的回调
     */
    @Override
    public void onCurrentFamilyRemoved(long tempUserId, String familyName, boolean generatedByKickout) {

    }

    /**
     * 可用家庭列表变化的回调
     */
    @Override
    public void onNotifyAvailableFamiliesChanged(List<HomeBean> homeList, HomeBean support) {
        L.d("TUNIHomeDataManager", "onNotifyAvailableFamiliesChanged");
        // Only the second argument supplies the id and name reported here; the home list itself is
        // ignored.
        onFamilyChange(support.getHomeId(), support.getName());
    }


}
