// Stand-in for the IoT cloud SDK: the SDK's own plugins, all backed by ThingHomeSdk (LocalCloud).
package com.calverex.smart.home.sdk.plugin;

import com.calverex.sdk.user.api.IThingUserAggregationPlugin;
import com.calverex.smart.android.mqtt.IThingMqttChannel;
import com.calverex.smart.android.mqtt.IThingMqttServiceInterceptListener;
import com.calverex.smart.android.user.api.IBaseUser;
import com.calverex.smart.android.user.bean.Domain;
import com.calverex.smart.android.user.bean.User;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.home.sdk.ThingGatewayImpl;
import com.calverex.smart.android.ble.ThingBleManagerImpl;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.interior.api.IThingBlePlugin;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.sdk.api.IThingGateway;
import com.calverex.smart.home.sdk.ThingMqttServerImpl;
import com.calverex.smart.home.sdk.UserEvents;
import com.calverex.smart.interior.api.IThingMqttPlugin;
import com.calverex.smart.interior.api.IThingUserListenerPlugin;
import com.calverex.smart.interior.api.IUserDomainPlugin;
import com.calverex.smart.interior.mqtt.IMqttServer;
import com.calverex.smart.home.sdk.api.IThingHome;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.home.sdk.api.IThingHomeManager;
import com.calverex.smart.home.sdk.api.IThingHomeMember;
import com.calverex.smart.home.sdk.api.IThingRoom;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.api.IThingGroupPlugin;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.interior.device.IThingDevListCacheManager;
import com.calverex.smart.interior.device.IThingGroupCache;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingDeviceListManager;
import com.calverex.smart.sdk.api.IThingGroup;
import com.calverex.smart.sdk.api.IThingUser;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.sdk.bean.ProductPanelInfoBean;
import com.calverex.smart.sdk.bean.UiInfo;

import java.util.ArrayList;
import java.util.List;

public final class SdkPlugins {
    private SdkPlugins() {
    }

    /** Makes the SDK plugin for the interface, or null when the SDK has none. */
    public static Object create(Class<?> clazz) {
        if (clazz == IThingHomePlugin.class) return new HomePlugin();
        if (clazz == IThingUserPlugin.class) return new UserPlugin();
        if (clazz == IThingDevicePlugin.class) return new DevicePlugin();
        if (clazz == IThingUserListenerPlugin.class) return UserEvents.INSTANCE;
        if (clazz == IThingUserAggregationPlugin.class) return new UserAggregationPlugin();
        if (clazz == IBaseUser.class) return new BaseUser();
        if (clazz == IThingMqttPlugin.class) return new MqttPlugin();
        if (clazz == com.calverex.smart.sdk.api.IThingOtaServicePlugin.class) {
            return (com.calverex.smart.sdk.api.IThingOtaServicePlugin) com.calverex.smart.home.sdk.LocalFirmware.get()::service;
        }
        if (clazz == IThingBlePlugin.class) {
            return new IThingBlePlugin() {
                @Override
                public com.calverex.smart.android.ble.IThingBleManager getThingBleManager() {
                    return ThingBleManagerImpl.INSTANCE;
                }

                @Override
                public com.calverex.smart.android.ble.IThingBeaconManager getThingBeaconManager() {
                    // No Bluetooth radio on this machine: no beacons, scans find nothing.
                    return new com.calverex.smart.android.ble.IThingBeaconManager() {
                        @Override
                        public boolean isBeaconSupported() {
                            return false;
                        }

                        @Override
                        public void startScanBeacon(List<String> devIds) {
                        }

                        @Override
                        public void stopScanBeacon(List<String> devIds) {
                        }
                    };
                }
            };
        }
        if (clazz == com.calverex.smart.interior.api.IThingBlueMeshPlugin.class) return new MeshPlugin();
        if (clazz == com.calverex.smart.interior.api.IThingDeviceActivatorPlugin.class) {
            return (com.calverex.smart.interior.api.IThingDeviceActivatorPlugin) () -> com.calverex.smart.home.sdk.LocalActivator.ENTRY;
        }
        if (clazz == IThingGroupPlugin.class) return new GroupPlugin();
        if (clazz == com.calverex.smart.interior.api.IThingDeviceSharePlugin.class) {
            return (com.calverex.smart.interior.api.IThingDeviceSharePlugin) com.calverex.smart.home.sdk.ThingHomeSdk::getDeviceShareInstance;
        }
        if (clazz == com.calverex.smart.scene.api.ISceneService.class
                || clazz == com.calverex.smart.scene.api.IThingNewScenePlugin.class) {
            return com.calverex.smart.scene.api.SceneServiceImpl.INSTANCE;
        }
        return null;
    }

    static final class UserAggregationPlugin implements IThingUserAggregationPlugin {
        @Override
        public IThingUser getUserCoreManager() {
            return ThingHomeSdk.getUserInstance();
        }

        @Override
        public IUserDomainPlugin getUserDomainManager() {
            return ThingHomeSdk.getUserInstance();
        }

        @Override
        public com.calverex.smart.interior.api.IUserHighwayPlugin getUserHighwayManager() {
            return callback -> {
                String token = com.calverex.smart.android.network.util.ThingHighwayUtil.issueAccessToken();
                if (token == null) {
                    callback.onError(com.calverex.smart.home.sdk.LocalCloud.ERR_SESSION, "not logged in");
                    return;
                }
                com.calverex.smart.android.user.bean.HighwayTokenBean bean = new com.calverex.smart.android.user.bean.HighwayTokenBean();
                bean.setAccessToken(token);
                callback.onSuccess(bean);
            };
        }
    }

    static final class BaseUser implements IBaseUser {
        private static User user() {
            return ThingHomeSdk.getUserInstance().getUser();
        }

        @Override
        public boolean isLogin() {
            return ThingHomeSdk.getUserInstance().isLogin();
        }

        @Override
        public String getSid() {
            User u = user();
            return u == null ? null : u.getSid();
        }

        @Override
        public String getUid() {
            User u = user();
            return u == null ? null : u.getUid();
        }

        @Override
        public String getEcode() {
            User u = user();
            return u == null ? null : u.getEcode();
        }

        @Override
        public String phoneCode() {
            User u = user();
            return u == null ? null : u.getPhoneCode();
        }

        @Override
        public String getPartnerIdentity() {
            User u = user();
            return u == null ? null : u.getPartnerIdentity();
        }

        @Override
        public Domain getDomain() {
            User u = user();
            return u == null ? null : u.getDomain();
        }
    }

    static final class MqttPlugin implements IThingMqttPlugin {
        @Override
        public IMqttServer getMqttServerInstance() {
            return ThingMqttServerImpl.INSTANCE;
        }

        @Override
        public IMqttServer getMqttServerInstance(String tag) {
            return ThingMqttServerImpl.tagged(tag);
        }

        @Override
        public IThingMqttChannel getMqttChannelInstance() {
            return ThingHomeSdk.getMqttChannelInstance();
        }

        @Override
        public void addInterceptListener(IThingMqttServiceInterceptListener listener) {
            // Every topic of this machine's cloud goes to the one server: nothing to route.
        }
    }

    static final class GroupPlugin implements IThingGroupPlugin {
        @Override
        public IThingGroup newGroupInstance(long groupId) {
            return ThingHomeSdk.newGroupInstance(groupId);
        }

        @Override
        public IThingGroupCache getGroupCacheInstance() {
            return (IThingGroupCache) PluginManager.service(IThingDevicePlugin.class);
        }
    }

    static final class HomePlugin implements IThingHomePlugin {
        @Override
        public IThingHome newHomeInstance(long homeId) {
            return ThingHomeSdk.newHomeInstance(homeId);
        }

        @Override
        public IThingHomeDataManager getDataInstance() {
            return ThingHomeSdk.getDataInstance();
        }

        @Override
        public IThingRoom newRoomInstance(long roomId) {
            return ThingHomeSdk.newRoomInstance(roomId);
        }

        @Override
        public IThingHomeManager getHomeManagerInstance() {
            return ThingHomeSdk.getHomeManagerInstance();
        }

        @Override
        public IThingHomeMember getMemberInstance() {
            return ThingHomeSdk.getMemberInstance();
        }
    }

    static final class UserPlugin implements IThingUserPlugin {
        @Override
        public IThingUser getUserInstance() {
            return ThingHomeSdk.getUserInstance();
        }

        @Override
        public IThingUser getUserCoreManager() {
            return ThingHomeSdk.getUserInstance();
        }
    }

    static final class DevicePlugin implements IThingDevicePlugin, IThingDeviceListManager, IThingDevListCacheManager, IThingGroupCache {
        @Override
        public IThingDevice newDeviceInstance(String devId) {
            return ThingHomeSdk.newDeviceInstance(devId);
        }

        /** The device plugin's MQTT link is the cloud's default MQTT connection. */
        @Override
        public com.calverex.smart.sdk.api.IThingServer getServerInstance() {
            return ThingMqttServerImpl.INSTANCE::isConnected;
        }

        @Override
        public IThingDeviceListManager getThingSmartDeviceInstance() {
            return this;
        }

        @Override
        public com.calverex.smart.interior.device.IThingDeviceDataCacheManager getThingDeviceDataInstance() {
            DevicePlugin self = this;
            return new com.calverex.smart.interior.device.IThingDeviceDataCacheManager() {
                @Override
                public DeviceBean getDeviceBean(String devId) {
                    return self.getDev(devId);
                }

                @Override
                public void getSubDevList(String parentDevId, IThingDataCallback<List<DeviceBean>> callback) {
                    if (self.getDev(parentDevId) == null) {
                        if (callback != null) callback.onError("DEVICE_NOT_EXIST", "device " + parentDevId + " does not exist");
                        return;
                    }
                    if (callback != null) callback.onSuccess(self.getSubDevList(parentDevId));
                }
            };
        }

        @Override
        public com.calverex.smart.interior.device.IThingDeviceEventCenter getEventCenter() {
            return com.calverex.smart.home.sdk.LocalCloudAccess.EVENT_CENTER;
        }

        @Override
        public <T> void registerDeviceMqttListener(Class<T> beanClass, com.calverex.smart.interior.device.IDeviceMqttProtocolListener<T> listener) {
            com.calverex.smart.home.sdk.LocalCloudAccess.registerPush(beanClass, listener);
        }

        @Override
        public <T> void unRegisterDeviceMqttListener(Class<T> beanClass, com.calverex.smart.interior.device.IDeviceMqttProtocolListener<T> listener) {
            com.calverex.smart.home.sdk.LocalCloudAccess.unregisterPush(beanClass, listener);
        }

        @Override
        public IThingGateway newGatewayInstance(String devId) {
            return new ThingGatewayImpl(devId);
        }

        @Override
        public IThingMqttChannel getMqttChannelInstance() {
            return ThingHomeSdk.getMqttChannelInstance();
        }

        @Override
        public DeviceRespBean getDevRespBean(String devId) {
            DeviceBean d = getDev(devId);
            if (d == null) return null;
            DeviceRespBean r = new DeviceRespBean();
            r.setDevId(d.getDevId());
            r.setName(d.getName());
            r.setProductId(d.getProductId());
            r.setUuid(d.getUuid());
            r.setLocalKey(d.getLocalKey());
            r.setOnline(Boolean.TRUE.equals(d.getIsOnline()));
            r.setNodeId(d.getNodeId());
            r.setMeshId(d.getMeshId());
            r.setDps(new java.util.HashMap<>(d.getDps()));
            r.setVerSw(d.getVerSw());
            return r;
        }

        @Override
        public IThingDevListCacheManager getDevListCacheManager() {
            return this;
        }

        @Override
        public IThingGroupCache getGroupCacheInstance() {
            return this;
        }

        @Override
        public IThingHomeDataManager getDataInstance() {
            return ThingHomeSdk.getDataInstance();
        }

        @Override
        public DeviceBean getDev(String devId) {
            return ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        }

        @Override
        public GroupBean getGroupBean(long groupId) {
            return ThingHomeSdk.getDataInstance().getGroupBean(groupId);
        }

        @Override
        public List<DeviceBean> getDeviceBeanList(long groupId) {
            return ThingHomeSdk.getDataInstance().getGroupDeviceList(groupId);
        }

        @Override
        public List<DeviceBean> getSubDevList(String parentDevId) {
            List<DeviceBean> out = new ArrayList<>();
            DeviceBean parent = getDev(parentDevId);
            if (parent == null) return out;
            for (long homeId : homesOf(parent)) {
                for (DeviceBean d : ThingHomeSdk.getDataInstance().getHomeDeviceList(homeId)) {
                    if (parentDevId.equals(d.getParentDevId())) out.add(d);
                }
            }
            return out;
        }

        private static List<Long> homesOf(DeviceBean d) {
            List<Long> ids = new ArrayList<>();
            for (com.calverex.smart.home.sdk.bean.HomeBean h : com.calverex.smart.home.sdk.LocalCloudAccess.homesOfCurrent()) {
                ids.add(h.getHomeId());
            }
            return ids;
        }

        @Override
        public DeviceBean getSubDeviceBeanByNodeId(String gwId, String nodeId) {
            for (DeviceBean d : getSubDevList(gwId)) {
                if (nodeId != null && nodeId.equals(d.getNodeId())) return d;
            }
            return null;
        }

        @Override
        public ProductBean getProductBean(String productId) {
            return ThingHomeSdk.getDataInstance().getProductBean(productId);
        }

        @Override
        public void queryDev(String devId, IThingDataCallback<DeviceBean> callback) {
            ThingHomeSdk.getDataInstance().queryDev(devId, callback);
        }

        private ProductPanelInfoBean panelInfo(String productId, String productVer) {
            ProductBean p = productVer == null ? getProductBean(productId)
                    : ThingHomeSdk.getDataInstance().getProductBeanByVer(productId, productVer);
            if (p == null) return null;
            if (p.getUiInfo() == null) {
                UiInfo ui = new UiInfo();
                ui.setType("RN");
                ui.setName(p.getName());
                ui.setPhase("release");
                p.setUiInfo(ui);
            }
            ProductPanelInfoBean b = new ProductPanelInfoBean();
            b.setId(p.getId());
            b.setName(p.getName());
            b.setProductVer(p.getProductVer());
            b.setUiInfo(p.getUiInfo());
            b.setPanelConfig(p.getPanelConfig());
            return b;
        }

        @Override
        public void getProductPanelInfoBean(String productId, IThingDataCallback<ProductPanelInfoBean> callback) {
            getProductPanelInfoBean(productId, null, callback);
        }

        @Override
        public void getProductPanelInfoBean(String productId, String productVer, IThingDataCallback<ProductPanelInfoBean> callback) {
            ProductPanelInfoBean b = panelInfo(productId, productVer);
            if (callback == null) return;
            if (b == null) callback.onError("PRODUCT_NOT_EXIST", "product " + productId + " is not known");
            else callback.onSuccess(b);
        }

        @Override
        public ProductPanelInfoBean getDeviceProductPanelInfoBeanByVer(String productId, String productVer) {
            return panelInfo(productId, productVer);
        }

        @Override
        public ProductPanelInfoBean getDeviceProductPanelInfoBean(String productId) {
            ProductBean p = ThingHomeSdk.getDataInstance().getProductBean(productId);
            return p == null || p.getUiInfo() == null ? null : panelInfo(productId, null);
        }

        @Override
        public ProductPanelInfoBean getDeviceProductPanelInfoBeanLocalByVer(String productId, String productVer) {
            ProductBean p = ThingHomeSdk.getDataInstance().getProductBeanByVer(productId, productVer);
            return p == null || p.getUiInfo() == null ? null : panelInfo(productId, productVer);
        }
    }
}
