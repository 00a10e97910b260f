/*
 * Gives React Native scripts device lists for the current home, using the family service for the
 * home id and room lookups and the home data cache for device lists. getDevListWithShared returns
 * owned and then shared devices whose product category equals the requested one, each tagged with
 * isShare. getFilterDevList returns the home's own devices after deviceFilter drops IPC
 * sub-devices and infrared sub-devices that their gateway does not display. Both methods call
 * exactly one of the two callbacks, and the failure callback gets an error result when there is no
 * current home or its cache is not loaded.
 */
package com.calverex.smart.rnplugin.trcthomedevmanager;

import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.panel.reactnative.utils.TRCTCommonUtil;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.List;

public class TRCTHomeDevManager extends ReactContextBaseJavaModule implements ITRCTHomeDevManagerSpec {
    private static final int ATTR_SUB = 33554432;

    public TRCTHomeDevManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TYRCTHomeDevManager";
    }

    /**
     * Appends one map per device whose product category equals the requested category. An empty or
     * null category matches nothing, and devices with no product bean are skipped. "pcc" carries
     * the device's own category while "category" repeats the requested one.
     */
    private void addDeviceList(String category, AbsFamilyService absFamilyService, List<DeviceBean> list, WritableArray array, boolean isShare){
        for (DeviceBean item :list){
            if (!TextUtils.isEmpty(category) && item.getProductBean() != null && category.equals(item.getProductBean().getCategory())) {
                WritableMap writeMap = Arguments.createMap();
                writeMap.putString("devId", item.getDevId());
                writeMap.putString("name", item.getName());
                writeMap.putString("pcc", item.getCategory());
                writeMap.putString("iconUrl", item.getIconUrl());
                writeMap.putString("nodeId", item.getNodeId());
                writeMap.putBoolean("isOnline", item.getIsOnline());
                writeMap.putInt("capability", (int)item.getProductBean().getCapability());
                writeMap.putString("meshId", item.getParentId());
                writeMap.putString("category", category);
                writeMap.putString("productId", item.getProductId());
                writeMap.putString("schema", item.getSchema());
                // Stays 0 when there is no family service or the device has no room in the current
                // family, so callers always get a roomId.
                long roomId = 0;
                if (absFamilyService != null) {
                    RoomBean roomBean = absFamilyService.getRoomBeanByDevIdFromCurrentFamily(item.getDevId());
                    if (roomBean != null){
                        roomId = roomBean.getRoomId();
                    }
                }

                // Sent as a double because the bridge map has no long type; JS numbers hold
                // integers exactly up to 2^53.
                writeMap.putDouble("roomId", (double)roomId);
                writeMap.putBoolean("isShare", isShare);
                array.pushMap(writeMap);
            }
        }
    }


    /**
     * A device counts as an IPC sub-device when its product category is "sp" and it has a
     * non-empty parent id. A missing product bean or category means it is not one.
     */
    private boolean isIPCSubDevice(DeviceBean deviceBean) {
        if (deviceBean.getProductBean() != null && "sp".equals(deviceBean.getProductBean().getCategory())
                && !TextUtils.isEmpty(deviceBean.getParentId())) {
            return true;
        }
        return false;
    }

    /**
     * Looks up the device's gateway by its mesh id in the home data cache and reports whether that
     * gateway's product lets infrared sub-devices appear in lists. It gives false when the plugin
     * service, the mesh id, the gateway device or its product bean is missing.
     */
    private boolean isSubDevAttrSupportShow(DeviceBean deviceBean) {
        String gatewayId = deviceBean.getMeshId();
        IThingHomePlugin service = PluginManager.service(IThingHomePlugin.class);
        if (service != null && !TextUtils.isEmpty(gatewayId)) {
            DeviceBean device = service.getDataInstance().getDeviceBean(gatewayId);
            if (device != null) {
                ProductBean productBean = device.getProductBean();
                if (productBean != null && productBean.isInfraredSubDevDisplayInList()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns true when the device should be hidden. A device that is not an infrared sub-device
     * is hidden only when it is an IPC sub-device and its gateway does not allow display.
     */
    public boolean deviceFilter(DeviceBean deviceBean) {
        if (!deviceBean.isInfraredSubDev()) {
            return isIPCSubDevice(deviceBean) && !isSubDevAttrSupportShow(deviceBean);
        }
        // An infrared sub-device is hidden whenever its gateway's product does not allow it in
        // lists.
        if (!isSubDevAttrSupportShow(deviceBean)) {
            return true;
        }

        // Reaching this line means the gateway check above returned true, so the second call also
        // returns true and the device is kept unless that check's result changes between calls.
        return isIPCSubDevice(deviceBean) && !isSubDevAttrSupportShow(deviceBean);
    }

    @ReactMethod
    @Override
    public void getDevListWithShared(String category, Callback successCallback, Callback failCallback) {
        AbsFamilyService absFamilyService = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());


        // A missing family service leaves homeId at 0, which is then reported as "home not exit".
        long homeId = 0;
        if (absFamilyService != null) {
            homeId =  absFamilyService.getCurrentHomeId();
        }

        if (homeId != 0){

            IThingHomeDataManager dataInstance = PluginManager.service(IThingHomePlugin.class).getDataInstance();
            // Only cached home data is used; nothing is fetched when the cache is empty.
            if (dataInstance.hasHomeCacheData(homeId)) {
                // The lists are copied into fresh lists so a null or empty result from the cache
                // becomes an empty list.
                List<DeviceBean> list = new ArrayList<>();
                List<DeviceBean> shareList = new ArrayList<>();
                List<DeviceBean> tempList = dataInstance.getHomeDeviceList(homeId);
                if (tempList != null && tempList.size() > 0) {
                    list.addAll(tempList);
                }

                List<DeviceBean> tempShareList = dataInstance.getHomeShareDeviceList(homeId);
                if (tempShareList != null && tempShareList.size() > 0) {
                    shareList.addAll(tempShareList);
                }


                WritableArray array = Arguments.createArray();
                // Owned devices go in first, so in the result every device with isShare false
                // comes before every shared one.
                addDeviceList(category, absFamilyService, list, array, false);
                addDeviceList(category, absFamilyService, shareList, array, true);

                // The success callback runs even when no device matches, and then gets an empty
                // array.
                successCallback.invoke(array);
            } else {
                failCallback.invoke(TRCTCommonUtil.toErrorResult("homebean not exit"));
            }
        }  else {
            failCallback.invoke(TRCTCommonUtil.toErrorResult("home not exit"));
        }
    }

    @ReactMethod
    @Override
    public void getFilterDevList(Callback successCallback, Callback failCallback) {
        AbsFamilyService absFamilyService = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());

        // Unlike getDevListWithShared, a missing family service fails at once, which lets the room
        // lookups below call the service without a null check.
        if (absFamilyService == null) {
            failCallback.invoke(TRCTCommonUtil.toErrorResult("home not exit"));
            return;
        }

        long homeId = absFamilyService.getCurrentHomeId();

        if (homeId != 0){

            IThingHomeDataManager dataInstance = PluginManager.service(IThingHomePlugin.class).getDataInstance();
            if (dataInstance.hasHomeCacheData(homeId)) {
                List<DeviceBean> list = dataInstance.getHomeDeviceList(homeId);
                WritableArray array = Arguments.createArray();

                // 过滤网关不显示的红外子设备以及IPC子设备
                for (DeviceBean deviceBean : list) {
                    if (!deviceFilter(deviceBean)) {
                        WritableMap writeMap = Arguments.createMap();
                        writeMap.putString("devId", deviceBean.getDevId());
                        writeMap.putString("name", deviceBean.getName());
                        writeMap.putString("pcc", deviceBean.getCategory());
                        writeMap.putString("iconUrl", deviceBean.getIconUrl());
                        writeMap.putString("nodeId", deviceBean.getNodeId());
                        writeMap.putBoolean("isOnline", deviceBean.getIsOnline());
                        // Without a product bean, capability and category are left out of the map
                        // instead of being filled with defaults.
                        if (deviceBean.getProductBean() != null) {
                            writeMap.putInt("capability", (int)deviceBean.getProductBean().getCapability());
                            writeMap.putString("category", deviceBean.getProductBean().getCategory());
                        }
                        writeMap.putString("meshId", deviceBean.getParentId());
                        writeMap.putString("productId", deviceBean.getProductId());
                        writeMap.putString("uuid", deviceBean.getUuid());
                        RoomBean roomBean = absFamilyService.getRoomBeanByDevIdFromCurrentFamily(deviceBean.getDevId());
                        // roomId is left out when the device has no room, whereas
                        // getDevListWithShared writes 0 in that case.
                        if (roomBean != null){
                            writeMap.putDouble("roomId", roomBean.getRoomId());
                        }
                        writeMap.putInt("switchDp", deviceBean.getSwitchDp());
                        writeMap.putString("mac", deviceBean.getMac());
                        writeMap.putString("schema", deviceBean.getSchema());
                        writeMap.putString("quickOpDps", deviceBean.getQuickOpDps());
                        // The device's dp values are turned into a nested bridge map so scripts
                        // can read them by key.
                        writeMap.putMap("dps", TRCTCommonUtil.parseToWritableMap(deviceBean.getDps()));
                        array.pushMap(writeMap);
                    }
                }

                successCallback.invoke(array);
            } else {
                failCallback.invoke(TRCTCommonUtil.toErrorResult("homebean not exit"));
            }
        }  else {
            failCallback.invoke(TRCTCommonUtil.toErrorResult("home not exit"));
        }
    }
}
