/*
 * Static helpers that answer questions about the current space: which gateways it holds, which
 * special device IDs exist, a token, and a help URL. Device data comes from SDKOperateManager,
 * keyed by the current space ID, and gateway category data comes from the common business object
 * of ThingActivatorCoreKit. The two gateway list builders return DeviceGatewayBean lists with
 * online entries first. getGatewayState, isActiveGateway and getGateWayNameById take such a list
 * together with a selected gateway ID. The class keeps no state of its own, and the asynchronous
 * methods report only through the callback they are given.
 */
package com.calverex.smart.activator.ui.kit.data.dataFetch;

import android.text.TextUtils;

import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit;
import com.calverex.smart.activator.core.kit.bean.CategoryLevelOneBean;
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.calverex.smart.activator.core.kit.inter.IThingActivatirCommonBiz;
import com.calverex.smart.activator.core.kit.listener.IResultResponse;
import com.calverex.smart.activator.ui.kit.R;
import com.calverex.smart.activator.ui.kit.bean.DeviceGatewayBean;
import com.calverex.smart.activator.ui.kit.inter.IUrlResponse;
import com.calverex.smart.activator.ui.kit.utils.ActiveGlobalConfigKt;
import com.calverex.smart.activator.ui.kit.utils.DynmicConfigManager;
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.user.api.ICommonConfigCallback;
import com.calverex.smart.android.user.bean.CommonConfigBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public class DataFetchManager {

    /**
     * Every space-scoped lookup below goes through this, so each call reads whichever space
     * SDKOperateManager holds at that moment rather than a value captured earlier.
     */
    private static long getCurSpaceId() {
        return SDKOperateManager.INSTANCE.getSpaceId();
    }

    /**
     * The pair holds the cable gateway entry first and the Wi-Fi gateway entry second, and either
     * element may be null. If either cache is filled, the callback runs at once on the caller's
     * thread; otherwise the first-level category request runs and the caches are read only after
     * it succeeds.
     */
    public static void fetchGatewayConfigData(IResultResponse<Pair<CategoryLevelThirdBean, CategoryLevelThirdBean>> callback) {
        IThingActivatirCommonBiz bizNetworkRequest = ThingActivatorCoreKit.INSTANCE.getCommonBizOpt();

        // A fetch happens only when both caches are empty, so if only one is cached, the other is
        // passed on as null without a request.
        if (bizNetworkRequest.getCacheCableGatewayData() == null && bizNetworkRequest.getCacheWifiGatewayData() == null) {
            bizNetworkRequest.getDeviceLevelFirstData(new IResultResponse<List<CategoryLevelOneBean>>() {
                @Override
                public void onSuccess(List<CategoryLevelOneBean> list) {
                    // The category list delivered here is ignored; the method reads the caches
                    // again, expecting the first-level request to have filled them.
                    CategoryLevelThirdBean cableGatewayDevice = bizNetworkRequest.getCacheCableGatewayData();
                    CategoryLevelThirdBean wifiGatewayDevice = bizNetworkRequest.getCacheWifiGatewayData();
                    callback.onSuccess(new Pair<CategoryLevelThirdBean, CategoryLevelThirdBean>(cableGatewayDevice, wifiGatewayDevice));
                }

                @Override
                public void onError(@NotNull String errorCode, @NotNull String errorMsg) {
                    // Failures are passed to the caller with the code and message unchanged.
                    callback.onError(errorCode, errorMsg);
                }
            });
        } else {
            callback.onSuccess(new Pair<CategoryLevelThirdBean, CategoryLevelThirdBean>(bizNetworkRequest.getCacheCableGatewayData(), bizNetworkRequest.getCacheWifiGatewayData()));
        }
    }

    /**
     * 获取当前家庭中的网关
     */
    public static List<DeviceGatewayBean> getCurrentGatewayList() {
        // Which devices count as gateways is decided by isSupportMultGateway, so the result
        // depends on the dynamic config switch at call time.
        List<DeviceBean> allDeviceBeans = SDKOperateManager.INSTANCE.getDeviceList(getCurSpaceId());

        // Online and offline gateways go into separate lists so the result puts every online
        // gateway first while keeping device-list order in each group; devices A offline, B
        // online, C online give B, C, A.
        List<DeviceGatewayBean> gatewayBeanList = new ArrayList<DeviceGatewayBean>();
        List<DeviceGatewayBean> gatewayBeanList2 = new ArrayList<DeviceGatewayBean>();

        for (DeviceBean bean : allDeviceBeans) {
            if (isSupportMultGateway(bean)) {
                DeviceGatewayBean gatewayBean = new DeviceGatewayBean();
                gatewayBean.setDevId(bean.getDevId());
                gatewayBean.setOnline(bean.getIsOnline());
                gatewayBean.setDevName(bean.getName());

                if (bean.getIsOnline()) {
                    gatewayBeanList.add(gatewayBean);
                } else {
                    gatewayBeanList2.add(gatewayBean);
                }
            }
        }

        // The size check only skips an empty append; the result is the same without it.
        if (gatewayBeanList2.size() > 0) {
            gatewayBeanList.addAll(gatewayBeanList2);
        }

        return gatewayBeanList;
    }

    /**
     * Orders gateways like getCurrentGatewayList, but a device qualifies when it has Zigbee,
     * subpieces or SIG Mesh config, whatever the dynamic config switch says.
     */
    public static List<DeviceGatewayBean> getCurrentAllGatewayList() {
        List<DeviceBean> allDeviceBeans = SDKOperateManager.INSTANCE.getDeviceList(getCurSpaceId());

        List<DeviceGatewayBean> gatewayBeanList = new ArrayList<DeviceGatewayBean>();
        List<DeviceGatewayBean> gatewayBeanList2 = new ArrayList<DeviceGatewayBean>();

        for (DeviceBean bean : allDeviceBeans) {
            if (bean.hasConfigZigbee() || bean.hasConfigSubpieces() || bean.hasConfigSigMesh()) {
                DeviceGatewayBean gatewayBean = new DeviceGatewayBean();
                gatewayBean.setDevId(bean.getDevId());
                gatewayBean.setOnline(bean.getIsOnline());
                gatewayBean.setDevName(bean.getName());

                if (bean.getIsOnline()) {
                    gatewayBeanList.add(gatewayBean);
                } else {
                    gatewayBeanList2.add(gatewayBean);
                }
            }
        }

        if (gatewayBeanList2.size() > 0) {
            gatewayBeanList.addAll(gatewayBeanList2);
        }
        return gatewayBeanList;
    }

    /**
     * With the auto-scan multi-gateway switch on, only Zigbee config decides; with it off, only a
     * protocol attribute equal to 2 decides.
     */
    private static boolean isSupportMultGateway(DeviceBean deviceBean) {
        if (DynmicConfigManager.INSTANCE.isAutoScanSupportMultGateway()) {
            return deviceBean.hasConfigZigbee();
        } else {
            return deviceBean.getProtocolAttribute() == 2L;
        }
    }

    /**
     * 获取当前家庭中的FreePWD设备ID
     */
    public static List<String> getFreePsDeviceIds() {
        // The returned list may be null, which the has-methods below check for.
        return SDKOperateManager.INSTANCE.getFreePWDDeviceIds(getCurSpaceId());
    }

    /**
     * True only for a non-null, non-empty list; the same rule holds for hasLigthDevices and
     * hasGatewayRouterDevice.
     */
    public static boolean hasFreePsDevice() {
        List<String> freePswDeviceList = getFreePsDeviceIds();
        return (freePswDeviceList != null && freePswDeviceList.size() > 0);
    }

    public static boolean hasLigthDevices() {
        List<String> ligthDeviceIds = getLigthDevices();
        return (ligthDeviceIds != null && ligthDeviceIds.size() > 0);
    }

    /**
     * 获取当前闪电设备
     */
    public static List<String> getLigthDevices() {
        return SDKOperateManager.INSTANCE.getLightningDeviceIds(getCurSpaceId());
    }

    /**
     * 获取当前的设备中存在的网关设备
     */
    public static List<String> getGatewayRouterDeviceIds() {
        return SDKOperateManager.INSTANCE.getGatewayRouterDeviceIds(getCurSpaceId());
    }

    public static boolean hasGatewayRouterDevice() {
        List<String> gatewayIds = getGatewayRouterDeviceIds();
        return (gatewayIds != null && gatewayIds.size() > 0);
    }

    /**
     * Counts every ZIGBEE_SUB entry across all beans and compares that count with the number of
     * beans. Null or empty input, or no entries, gives 0; a count equal to the list size gives 2;
     * any other non-zero count gives 1. For example, three beans each listing ZIGBEE_SUB once give
     * 3 == 3, so 2; only one of three gives 1.
     */
    public static int getZigebeeState(List<ThingActivatorScanDeviceBean> list) {
        if (list == null || list.size() <= 0) {
            return 0;
        }

        int nCount = 0;
        for (ThingActivatorScanDeviceBean bean : list) {
            List<ThingDeviceActiveModeEnum> lstType = bean.getSupprotActivatorTypeList();
            for (ThingDeviceActiveModeEnum typeEnum : lstType) {
                if (typeEnum == ThingDeviceActiveModeEnum.ZIGBEE_SUB) {
                    nCount++;
                }
            }
        }

        if (nCount == list.size()) {
            return 2;
        } else if (nCount >= 1) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Returns a new list, never null, holding the beans with no ZIGBEE_SUB type, in input order;
     * null or empty input gives an empty list.
     */
    public static List<ThingActivatorScanDeviceBean> getNoZigbeeBeans(List<ThingActivatorScanDeviceBean> list) {
        List<ThingActivatorScanDeviceBean> lstBean = new ArrayList<ThingActivatorScanDeviceBean>();
        if (list == null || list.size() <= 0) {
            return lstBean;
        }

        boolean isHit = false;
        for (ThingActivatorScanDeviceBean bean : list) {
            // Reset for each bean so a hit on one bean cannot exclude the next.
            isHit = false;
            List<ThingDeviceActiveModeEnum> lstType = bean.getSupprotActivatorTypeList();
            for (ThingDeviceActiveModeEnum typeEnum : lstType) {
                if (typeEnum == ThingDeviceActiveModeEnum.ZIGBEE_SUB) {
                    isHit = true;
                    break;
                }
            }
            if (!isHit) {
                lstBean.add(bean);
            }
        }
        return lstBean;
    }

    /**
     * 网关的状态
     */
    public static int getGatewayState(List<DeviceGatewayBean> gatewayBeanList, String curActiveGatewayId) {
        // No gateways gives 0.
        if (gatewayBeanList == null || gatewayBeanList.size() == 0) {
            return 0;
        } else if (gatewayBeanList.size() == 1) {
            return gatewayBeanList.get(0).isOnline() ? 3 : 4; // 3 : 绑定在线的网关  4:绑定离线的网关
        } else {
            return TextUtils.isEmpty(curActiveGatewayId) ? 1 : 2; // 1： 网关列表 2：绑定指定的网关
        }
    }

    /**
     * 当前的网关是否激活
     */
    public static boolean isActiveGateway(List<DeviceGatewayBean> gatewayBeanList, String curActiveGatewayId) {
        // True only when the ID is non-empty and some entry with that ID is online; an offline
        // match keeps the loop going and can end in false.
        if (gatewayBeanList == null || gatewayBeanList.size() == 0 || TextUtils.isEmpty(curActiveGatewayId)) {
            return false;
        }

        for (DeviceGatewayBean gatewayBean : gatewayBeanList) {
            if (curActiveGatewayId.equals(gatewayBean.getDevId()) && gatewayBean.isOnline()) {
                return true;
            }
        }

        return false;
    }

    /**
     * 根据网关的id，来获取网关的名字
     */
    public static String getGateWayNameById(List<DeviceGatewayBean> gatewayBeanList, String curActiveGatewayId) {
        // The default smart_gateway string is returned for an empty list, an empty ID, no matching
        // entry, or a match whose name is empty.
        if (gatewayBeanList == null || gatewayBeanList.size() == 0) {
            return ThingSmartSdk.getApplication().getString(R.string.smart_gateway);
        }

        for (DeviceGatewayBean gatewayBean : gatewayBeanList) {
            // The ID check sits inside the loop, so an empty ID makes every pass skip and ends at
            // the default name.
            if (!TextUtils.isEmpty(curActiveGatewayId)) {
                if (curActiveGatewayId.equals(gatewayBean.getDevId())) {
                    String deviceName = gatewayBean.getDevName();
                    return TextUtils.isEmpty(deviceName) ? ThingSmartSdk.getApplication().getString(R.string.smart_gateway) : deviceName;
                }
            }
        }
        return ThingSmartSdk.getApplication().getString(R.string.smart_gateway);
    }

    /**
     * 根据当前空间获取Token
     */
    public static void getToken(IResultResponse iResultResponse) {
        // The raw callback is handed straight to the token request for the current space, so its
        // result type is whatever that request delivers.
        ThingActivatorCoreKit.INSTANCE.getCommonBizOpt().getTokenByRelation(getCurSpaceId(), iResultResponse);
    }

    /**
     * Reports through onResponse: code "0" with the method URL on success; code "1" with a null
     * URL when the config or its URL is empty; otherwise the service's own code and message with a
     * null URL.
     */
    public static void getWebHelpUrl(IUrlResponse iUrlResponse) {
        ActiveGlobalConfigKt.getCommonServices(new ICommonConfigCallback() {
            @Override
            public void onSuccess(CommonConfigBean response) {
                String url = null;
                if (response != null) {
                    url = response.getMethod_url();
                    if (!TextUtils.isEmpty(url)) {
                        iUrlResponse.onResponse("0", "success", url);
                        return;
                    }
                }
                iUrlResponse.onResponse("1", "data null erroe", null);
            }

            @Override
            public void onError(String code, String error) {
                iUrlResponse.onResponse(code, error, null);
            }
        });
    }
}
