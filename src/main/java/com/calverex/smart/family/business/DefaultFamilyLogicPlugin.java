/*
 * Decides whether a home counts as the account's default home and whether its details are
 * complete, using per-home extra info cached by the family service, which is looked up once at
 * construction. When home management is off, every home is treated as default and none as
 * complete. If another cached home already carries the default tag "1", the given home is not
 * default and counts as complete. A home with no tag of its own falls back to comparing its name
 * with the localized default home name. Otherwise the decision follows the home's own tag.
 */
package com.calverex.smart.family.business;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil;
import com.calverex.smart.commonbiz.api.family.bean.FamilyExtraInfoBean;
import com.calverex.smart.family.api.IDefaultFamilyLogic;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.home.sdk.bean.HomeBean;

import java.util.Map;

public class DefaultFamilyLogicPlugin implements IDefaultFamilyLogic {

    private static final String TAG = "DefaultFamilyLogicPlugin";

    public static final String NORMAL_HOME_TAG = "0";
    public static final String DEFAULT_HOME_TAG = "1";
    /**
     * Found through the micro service manager by interface name and may be null; the private
     * helpers check for null before using it.
     */
    private final AbsFamilyService absFamilyService;

    public DefaultFamilyLogicPlugin(Context context) {
        absFamilyService = (AbsFamilyService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsFamilyService.class.getName());
    }

    @Override
    public boolean isDefaultHome(long homeId, String homeName) {
        if (!FamilyConfigUtil.isSupportHomeManager()){
            return true;
        }
        if (alreadyHasDefaultFamily(homeId)){
            return false;
        }
        // An untagged home is matched by name; a tagged one is default only when its tag equals
        // "1".
        if (hasNoDefaultFamilyTag(homeId)){
            return isOldDefaultHome(homeName);
        } else {
            // Reached only after hasNoDefaultFamilyTag found a non-empty tag for this home, so the
            // service, cache and entry are non-null here.
            return DEFAULT_HOME_TAG.equals(absFamilyService.getHomeExtraCache().get(homeId).getDefaultHome());
        }
    }

    @Override
    public boolean isHomeInfoCompleted(HomeBean homeBean) {
        if (homeBean == null){
            return false;
        }

        if (!FamilyConfigUtil.isSupportHomeManager()){
            return false;
        }
        if (alreadyHasDefaultFamily(homeBean.getHomeId())){
            return true;
        }

        // An untagged home is complete if it is not the name-matched default home, has a geo name,
        // or has at least one room.
        if (hasNoDefaultFamilyTag(homeBean.getHomeId())){
            return isOldHomeCompleted(homeBean);
        } else {
            L.d(TAG, "isHomeInfoCompleted#isDefaultHome: " + isDefaultHome(homeBean.getHomeId(), homeBean.getName()));
            // A home that is not default is complete; a default one also needs a geo name or at
            // least one room, so a default home with an empty geo name and no rooms gives false.
            return !isDefaultHome(homeBean.getHomeId(), homeBean.getName()) ||
                    !TextUtils.isEmpty(homeBean.getGeoName()) || !homeBean.getRooms().isEmpty();
        }
    }

    /**
     * True only when a home other than homeId carries tag "1"; the home's own tag is ignored. With
     * a cache {5:"1", 7:"0"}, homeId 7 gives true and homeId 5 gives false.
     */
    private boolean alreadyHasDefaultFamily(long homeId) {
        if (hasExtraData()){
            L.d(TAG, "alreadyHasDefaultFamily, current homeId is: " + homeId);
            for (Map.Entry<Long, FamilyExtraInfoBean> entry : absFamilyService.getHomeExtraCache().entrySet()) {
                if (entry.getValue() != null && !TextUtils.isEmpty(entry.getValue().getDefaultHome())
                        && entry.getKey() != homeId
                        && DEFAULT_HOME_TAG.equals(entry.getValue().getDefaultHome())
                ){
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * True when the service, the cache, this home's entry or its default tag is missing or empty.
     */
    private boolean hasNoDefaultFamilyTag(long homeId) {
        boolean isNoTag = absFamilyService == null || absFamilyService.getHomeExtraCache() == null ||
                absFamilyService.getHomeExtraCache().get(homeId) == null ||
                TextUtils.isEmpty(absFamilyService.getHomeExtraCache().get(homeId).getDefaultHome());

        L.d(TAG, "hasNoDefaultFamilyTag: " + isNoTag);

        return isNoTag;
    }

    private boolean hasExtraData() {
        return absFamilyService != null && absFamilyService.getHomeExtraCache() != null
                && absFamilyService.getHomeExtraCache().size() > 0;
    }

    /**
     * Compares the name with the localized default home name string, and returns false when no
     * application context is available.
     */
    private boolean isOldDefaultHome(String homeName) {
        L.d(TAG, "isOldDefaultHome");
        Context context = MicroContext.getApplication();
        if (context != null){
            return context.getResources().getString(R.string.thing_home_default_home_name)
                    .equals(homeName);
        }
        return false;
    }

    private boolean isOldHomeCompleted(HomeBean homeBean) {
        L.d(TAG, "isOldHomeCompleted");
        return !isOldDefaultHome(homeBean.getName()) ||
                !TextUtils.isEmpty(homeBean.getGeoName()) || !homeBean.getRooms().isEmpty();
    }
}
