/*
 * Static helpers that decide whether a device's firmware upgrade can be checked and what state it
 * is in. They fold a list of upgrade entries into one overall status. They gate the upgrade check
 * on device type, sharing and whether the user administers the current home. They also inspect a
 * device's category and ids, and its cached local firmware version.
 */
package com.calverex.smart.panel.newota.utils;

import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.ota.ui.kit.util.DeviceUtils;
import com.calverex.smart.panel.ota.OtaUseCaseManager;
import com.calverex.smart.panel.ota.enums.OTACheckStatusEnum;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

public class OTACheckUtils {

    /**
     * Returns the first comma-separated part of category, so "a,b" gives "a", or an empty string
     * when category is null or empty.
     */
    private static String getDeviceMainVenderId(String category) {
        L.d("OTACheckUtils","getDeviceMainVenderId " +category);
        if(!TextUtils.isEmpty(category)) {
            String[] set = category.split(",");
            return set[0];
        }
        return "";
    }

    /**
     * Statuses 2 and 5 count as updating, 13 as pending and 1 as a new version. The result follows
     * the priority updating, pending, ready, so the statuses [1, 13] give PENDING. An empty list
     * gives NO_NEW_VERSION, and any null entry makes the whole result null.
     */
    public static OTACheckStatusEnum getOTACheck(List<UpgradeInfoBean> list) {
        boolean hasPending = false;
        boolean hasUpdating =false;
        boolean hasHasNewVersion =false;
        for (UpgradeInfoBean upgradeInfoBean : list) {
            if (upgradeInfoBean == null) return null;
            if (upgradeInfoBean.getUpgradeStatus() == 2 ||
                    upgradeInfoBean.getUpgradeStatus() == 5){
                hasUpdating = true;
            }else if(upgradeInfoBean.getUpgradeStatus() == 1) {
                hasHasNewVersion = true;
            } else if (upgradeInfoBean.getUpgradeStatus() == 13) {
                hasPending = true;
            }
        }
        if (hasUpdating){
            return OTACheckStatusEnum.UPDATING;

        } else if (hasPending) {
            return OTACheckStatusEnum.PENDING;

        }else if (hasHasNewVersion){
            return OTACheckStatusEnum.READY;
        }
        return OTACheckStatusEnum.NO_NEW_VERSION;

    }

    public static boolean supportUpgradeCheck(String devId) {
        DeviceBean deviceBean = DeviceUtils.getDeviceBean(devId);
        // AP direct devices skip the upgrade-mode check and depend only on admin rights; other
        // devices need at least one upgrade mode and must not be shared.
        if (DeviceUtils.isApDirectDev(devId)) {
            return isAdmin();
        } else if (deviceBean == null || deviceBean.getOtaUpgradeModes() == null || deviceBean.getOtaUpgradeModes().isEmpty()) {
            // device does not support upgrading
            return false;
        } else if (!deviceBean.isShare){
            return isAdmin();
        }
        return false;
    }

    private static boolean isAdmin(){
        AbsFamilyService familyService= MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        // A missing family service, a current home id of 0, a missing home plugin or an unknown
        // home each give false.
        if (familyService!=null&&familyService.getCurrentHomeId()!=0){
            IThingHomePlugin iThingHomePlugin=PluginManager.service(IThingHomePlugin.class);
            HomeBean homeBean= iThingHomePlugin!=null?iThingHomePlugin.getDataInstance().getHomeBean(familyService.getCurrentHomeId()):null;
            if (homeBean!=null){
                return homeBean.isAdmin();
            }
        }
        return false;
    }


    private static boolean isDynamicGateway(DeviceBean bean) {
        try {
            final String id = getDeviceMainVenderId(bean.getCategory());
            if (!TextUtils.isEmpty(id)) {
                // Compares the third character's code with 0x33. A vendor id shorter than three
                // characters throws, as does a null bean, and the catch turns either into false.
                short hex = (short) id.charAt(2);
                return hex == 0x33;
            }

        } catch (Exception e) {
            // malformed category: not a dynamic gateway
        }
        return false;
    }

    public static  boolean isSubOfDynamicGateway(DeviceBean deviceBean){
        // A device whose communication id equals its own device id is the gateway itself, so only
        // a differing id marks a sub-device.
        return isDynamicGateway(deviceBean) && !TextUtils.equals(deviceBean.getCommunicationId(), deviceBean.getDevId());
    }

    public static boolean hasDirectConnectionFirmwareVersion(String devId) {
        // True only when the local firmware cache holds an entry for the device with a non-empty
        // current version.
        UpgradeInfoBean localFirmwareInfo = OtaUseCaseManager.getInstance().getOtaUseCase().getLocalDevFirmwareCache().getFirmwareInfo(devId);
        return (localFirmwareInfo!=null)&&!TextUtils.isEmpty(localFirmwareInfo.getCurrentVersion());
    }
}
