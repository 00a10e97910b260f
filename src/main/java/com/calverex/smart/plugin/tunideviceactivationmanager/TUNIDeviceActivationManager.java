/*
 * Exposes device-activation operations to the container. They cover Wi-Fi cloud activation through
 * an AbsDevTinyBusinessService, activation and search of directly connected devices, gateway
 * sub-device activation, and opening the category-activator and reconnect pages. Running
 * activators are kept in two maps keyed by device or gateway id. Starting one destroys any earlier
 * activator under the same key, stopping reuses the stored one, and container destruction destroys
 * them all. Start calls report success once the activator has started; later errors go to the same
 * fail callback, and discoveries and activated sub-devices are pushed as event-bus events.
 */
package com.calverex.smart.plugin.tunideviceactivationmanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.device.tiny.business.plug.api.AbsDevTinyBusinessService;
import com.calverex.device.tiny.business.plug.api.callback.ITinyBusinessResultCallback;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.os.ThingOSActivator;
import com.calverex.smart.activator.plug.mesosphere.ThingDeviceActivatorManager;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.home.sdk.builder.ThingDirectlyConnectedActivatorBuilder;
import com.calverex.smart.home.sdk.builder.ThingDirectlyDeviceActivatorBuilder;
import com.calverex.smart.home.sdk.builder.ThingGwSubDevActivatorBuilder;
import com.calverex.smart.interior.api.IThingDeviceActivatorPlugin;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.modular.annotation.ThingRequireApi;
import com.calverex.smart.modular.annotation.ThingRequireRoute;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunideviceactivationmanager.bean.ActivationInfoBean;
import com.calverex.smart.plugin.tunideviceactivationmanager.bean.Device;
import com.calverex.smart.plugin.tunideviceactivationmanager.bean.DeviceWifiActivatorResponse;
import com.calverex.smart.plugin.tunideviceactivationmanager.bean.DirectlyConnectedActivationBean;
import com.calverex.smart.plugin.tunideviceactivationmanager.bean.DirectlyConnectedSearchRespond;
import com.calverex.smart.plugin.tunideviceactivationmanager.bean.GWActivationRespond;
import com.calverex.smart.plugin.tunideviceactivationmanager.bean.Gateway;
import com.calverex.smart.sdk.api.IThingActivator;
import com.calverex.smart.sdk.api.IThingDevDirectActivatorListener;
import com.calverex.smart.sdk.api.IThingDirectlyDeviceActivatorListener;
import com.calverex.smart.sdk.api.IThingSmartActivatorListener;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.HashMap;

/**
 * The route name is the one openReconnectPage passes to UrlRouter. The API type is the plugin that
 * startGWActivation and stopGWActivation fetch from PluginManager.
 */
@ThingRequireApi(types = IThingDeviceActivatorPlugin.class)
@ThingRequireRoute("device_offline_reconnect")
public class TUNIDeviceActivationManager extends ThingBaseUniPlugin implements ITUNIDeviceActivationManagerSpec {

    /**
     * Holds directly connected activators keyed by deviceId and gateway sub-device activators
     * keyed by gwId in one key space. At most one activator is kept per key, because each start
     * destroys the previous one.
     */
    private HashMap<String, IThingActivator> mActivatorMap = new HashMap<>();

    /**
     * Search activators are kept apart from mActivatorMap, so a search and an activation for the
     * same deviceId can run side by side.
     */
    private HashMap<String, IThingActivator> mActivatorSearchMap = new HashMap<>();

    /**
     * Used only by stopGWActivation when it builds a stand-alone sub-device activator, because a
     * Gateway carries no timeout of its own.
     */
    private final long ZIGBEE_CONFIG_TIME_OUT = 120;

    public TUNIDeviceActivationManager(TUNIContext uniContext) {
        super(uniContext);
    }

    @Override
    public void getDeviceWifiActivatorStatus(@NonNull Device device, ITUNIChannelCallback<ThingPluginResult<DeviceWifiActivatorResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // TextUtils.isEmpty covers both null and "", so a missing id fails before any service
        // lookup.
        if (TextUtils.isEmpty(device.deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID,"device id  is empty");
            return;
        }
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        AbsDevTinyBusinessService service = MicroServiceManager.getInstance().findServiceByInterface(AbsDevTinyBusinessService.class.getName());
        // Both services are required: the device plugin to confirm the device is cached, and the
        // business service to answer the question.
        if (devicePlugin == null || service == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "[getDeviceWifiActivatorStatus] can't find impl");
            return;
        }
        // Only devices already in the cached device list are accepted; an unknown id fails with
        // DEVICEKIT_DEVICE_MODEL_NULL.
        DeviceBean deviceBean = devicePlugin.getDevListCacheManager().getDev(device.deviceId);
        if (deviceBean == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL, "[getDeviceWifiActivatorStatus] can't find impl");
            return;
        }
        boolean isSupport =
                service.isSupportConnectCloudActivation(getContext(), device.deviceId);
        DeviceWifiActivatorResponse resp = new DeviceWifiActivatorResponse();
        // The flag is the inverse of the service's answer. For example,
        // isSupportConnectCloudActivation returning false gives wifiActivator = true.
        resp.wifiActivator = !isSupport;
        TUNIResultUtil.success(success, resp);
    }

    @Override
    public void startDirectlyConnectedDeviceActivator(@NonNull DirectlyConnectedActivationBean bean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Only the id is checked; bean.device and bean.timeout are used as they are.
        if (TextUtils.isEmpty(bean.device.deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        String deviceId = bean.device.deviceId;
        // Destroys and removes any activator already stored for this id, so repeated starts never
        // leave two activators running for one device.
        if (mActivatorMap.get(deviceId) != null) {
            mActivatorMap.get(deviceId).onDestroy();
            mActivatorMap.remove(deviceId);
        }
        ThingDirectlyConnectedActivatorBuilder builder = new ThingDirectlyConnectedActivatorBuilder();
        builder.setDeviceId(bean.device.deviceId)
                .setContext(getUniContext().getContext())
                .setTimeOut(bean.timeout.intValue())
                .setListener(new IThingDevDirectActivatorListener() {
                    @Override
                    public void onError(String code, String message) {
                        // Can fire after success has already been delivered below, so the caller
                        // may receive both callbacks for one call.
                        TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DIRECTLY_CONNECTED_ACTIVATOR_ERROR, code, message);
                    }

                    // The success and reset callbacks are empty, so completed activation produces
                    // no event here.
                    @Override
                    public void onActiveSuccess(String s) {
                    }

                    @Override
                    public void resetDevice(DeviceBean deviceBean) {
                    }
                });

        IThingActivator directlyConnectedDeviceActivator = ThingOSActivator.deviceActivator().newDirectlyConnectedDeviceActivator(builder);
        directlyConnectedDeviceActivator.start();
        mActivatorMap.put(deviceId, directlyConnectedDeviceActivator);
        // Success means the activator was started, not that the device is active.
        TUNIResultUtil.success(success);
    }

    @Override
    public void startDirectlyConnectedSearchDevice(@NonNull DirectlyConnectedActivationBean bean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        String deviceId = bean.device.deviceId;
        if (TextUtils.isEmpty(deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        // Same replace-on-start rule as activation, applied to the separate search map.
        IThingActivator searchActivator = mActivatorSearchMap.get(deviceId);
        if (null != searchActivator) {
            searchActivator.onDestroy();
            mActivatorSearchMap.remove(deviceId);
        }
        ThingDirectlyDeviceActivatorBuilder builder = new ThingDirectlyDeviceActivatorBuilder();
        builder.setDeviceId(deviceId)
                .setContext(getUniContext().getContext())
                .setTimeOut(bean.timeout.intValue())
                .setListener(new IThingDirectlyDeviceActivatorListener() {

                    @Override
                    public void onError(String code, String message) {
                        TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DIRECTLY_CONNECTED_ACTIVATOR_ERROR, code, message);
                    }

                    @Override
                    public void discoveryDeviceWithActive(boolean isDeviceActive) {
                        DirectlyConnectedSearchRespond searchRespond = new DirectlyConnectedSearchRespond();
                        searchRespond.isActive = isDeviceActive;
                        // Each discovery is forwarded as a bus event carrying whether the found
                        // device is already active.
                        TUNIDeviceActivationManager.this.onDirectlyConnectedSearchDeviceEvent(searchRespond);
                    }

                    @Override
                    public void onActiveSuccess(String devId) {
                    }
                });
        IThingActivator deviceSearchActivator = ThingOSActivator.deviceActivator().newDirectlyDeviceActivator(builder);
        deviceSearchActivator.start();
        mActivatorSearchMap.put(deviceId, deviceSearchActivator);
        TUNIResultUtil.success(success);
    }

    @Override
    public void startDeviceWifiActivator(@NonNull Device device, ITUNIChannelCallback<ThingPluginResult<DeviceWifiActivatorResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (TextUtils.isEmpty(device.deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID,"device id  is empty");
            return;
        }
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        AbsDevTinyBusinessService service = MicroServiceManager.getInstance().findServiceByInterface(AbsDevTinyBusinessService.class.getName());
        if (devicePlugin == null || service == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "[getDeviceWifiActivatorStatus] can't find impl");
            return;
        }
        DeviceBean deviceBean = devicePlugin.getDevListCacheManager().getDev(device.deviceId);
        if (deviceBean == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL, "[getDeviceWifiActivatorStatus] can't find impl");
            return;
        }
        // Uses the activity rather than the plain context and passes null for the third argument.
        // Unlike getDeviceWifiActivatorStatus, nothing here checks isSupportConnectCloudActivation
        // first.
        service.connectCloudActivation(getActivity(), device.deviceId, null, new ITinyBusinessResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                DeviceWifiActivatorResponse resp = new DeviceWifiActivatorResponse();
                // Reports true whatever Boolean the service returns.
                resp.wifiActivator = true;
                TUNIResultUtil.success(success, resp);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // The service's errorMsg is replaced by fixed text; only errorCode is passed on.
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_WIFI_ACTIVATOR_ERROR, errorCode, "[startDeviceWifiActivator] activate failed");
            }
        });
    }


    @Override
    public void openCategoryActivatorPage(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Success is reported right after the page is launched, with no result from the page
        // itself.
        ThingDeviceActivatorManager.INSTANCE.startDeviceActiveAction(getActivity());
        TUNIResultUtil.success(success);
    }

    @Override
    public void openReconnectPage(Device device, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (device == null || TextUtils.isEmpty(device.deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        // Opens the route registered as "device_offline_reconnect", passing the id under the
        // "device_id" key.
        UrlRouter.execute(UrlRouter.makeBuilder(getActivity(), "device_offline_reconnect").putString("device_id", device.deviceId));
        TUNIResultUtil.success(success);
    }

    @Override
    public void startGWActivation(ActivationInfoBean bean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // A non-null bean must also carry a non-null gateway; only gwId is checked.
        if (bean == null || TextUtils.isEmpty(bean.gateway.gwId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_GW_ID_INVALID);
            return;
        }
        IThingDeviceActivatorPlugin plugin = PluginManager.service(IThingDeviceActivatorPlugin.class);
        if (plugin == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        final String gwId = bean.gateway.gwId;

        // intValue drops any fractional part before the value is widened to long for the builder.
        long timeOut = bean.timeout.intValue();
        // Replaces any activator stored under this gateway id, including one left behind by an
        // earlier stop.
        if (mActivatorMap.get(gwId) != null) {
            mActivatorMap.get(gwId).onDestroy();
            mActivatorMap.remove(gwId);
        }
        ThingGwSubDevActivatorBuilder builder = new ThingGwSubDevActivatorBuilder();
        builder.setDevId(gwId).setTimeOut(timeOut).setListener(new IThingSmartActivatorListener() {
            @Override
            public void onError(String errorCode, String msg) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_GW_SUB_DEVICE_ACTIVATOR_ERROR, errorCode, msg);
            }

            // Every activated sub-device becomes one event pairing its devId with the gateway id.
            // The activator stays in the map, so further sub-devices keep arriving until it is
            // stopped or destroyed.
            @Override
            public void onActiveSuccess(DeviceBean devResp) {
                GWActivationRespond respond = new GWActivationRespond();
                respond.deviceId = devResp.devId;
                respond.gwId = gwId;
                onSubDeviceInfoUpdateEvent(respond);
            }

            @Override
            public void onStep(String step, Object devResp) {

            }
        });
        IThingActivator subDevActivator = plugin.getActivatorInstance().newThingGwActivator().newSubDevActivator(builder);
        subDevActivator.start();
        mActivatorMap.put(gwId, subDevActivator);
        TUNIResultUtil.success(success);
    }

    @Override
    public void stopDirectlyConnectedDeviceActivator(@NonNull DirectlyConnectedActivationBean bean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (TextUtils.isEmpty(bean.device.deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        String deviceId = bean.device.deviceId;
        // A stored activator is stopped but kept in the map, so the next start or
        // onContainerDestroy destroys it.
        if (mActivatorMap.get(deviceId) != null) {
            mActivatorMap.get(deviceId).stop();
            TUNIResultUtil.success(success);
            return;
        }
        // With no stored activator, a listener-less activator is built only to call stop. It is
        // then stored under the id, where the next start will destroy it.
        ThingDirectlyConnectedActivatorBuilder builder = new ThingDirectlyConnectedActivatorBuilder();
        builder.setDeviceId(bean.device.deviceId)
                .setContext(getUniContext().getContext())
                .setTimeOut(bean.timeout.intValue());
        IThingActivator directlyConnectedDeviceActivator = ThingOSActivator.deviceActivator().newDirectlyConnectedDeviceActivator(builder);
        directlyConnectedDeviceActivator.stop();
        mActivatorMap.put(deviceId, directlyConnectedDeviceActivator);
        TUNIResultUtil.success(success);
    }

    @Override
    public void stopDirectlyConnectedSearchDevice(@NonNull DirectlyConnectedActivationBean bean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (TextUtils.isEmpty(bean.device.deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        String deviceId = bean.device.deviceId;
        IThingActivator searchActivator = mActivatorSearchMap.get(deviceId);
        // A stored search activator is stopped and left in the map, so the next start destroys it.
        if (null != searchActivator) {
            searchActivator.stop();
        } else {
            ThingDirectlyDeviceActivatorBuilder builder = new ThingDirectlyDeviceActivatorBuilder();
            builder.setDeviceId(deviceId)
                    .setContext(getUniContext().getContext())
                    .setTimeOut(bean.timeout.intValue());
            // The fallback search activator is only used to call stopSearchDevice and is not
            // stored.
            ThingOSActivator.deviceActivator().newDirectlyDeviceActivator(builder).stopSearchDevice();
        }
        TUNIResultUtil.success(success);
    }


    @Override
    public void stopGWActivation(Gateway gateway, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (gateway == null || TextUtils.isEmpty(gateway.gwId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_GW_ID_INVALID);
            return;
        }
        IThingDeviceActivatorPlugin plugin = PluginManager.service(IThingDeviceActivatorPlugin.class);
        if (plugin == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        final String gwId = gateway.gwId;
        // Same reuse-then-fallback pattern as stopDirectlyConnectedDeviceActivator, but looked up
        // in the shared activation map by gwId.
        if (mActivatorMap.get(gwId) != null) {
            mActivatorMap.get(gwId).stop();
            TUNIResultUtil.success(success);
            return;
        }
        ThingGwSubDevActivatorBuilder builder = new ThingGwSubDevActivatorBuilder();
        builder.setDevId(gwId).setTimeOut(ZIGBEE_CONFIG_TIME_OUT);
        IThingActivator subDevActivator = plugin.getActivatorInstance().newThingGwActivator().newSubDevActivator(builder);
        subDevActivator.stop();
        // Stored so that the next startGWActivation for this gateway destroys it.
        mActivatorMap.put(gwId, subDevActivator);
        TUNIResultUtil.success(success);
    }

    @Override
    public void onSubDeviceInfoUpdateEvent(GWActivationRespond respond) {
        // Dropped silently if the container context is gone.
        if (this.getUniContext()!=null){
            TUNIEventBus.sendEvent(this.getUniContext(), "TUNIDeviceActivationManager.onSubDeviceInfoUpdateEvent", respond);
        }
    }

    @Override
    public void onDirectlyConnectedSearchDeviceEvent(DirectlyConnectedSearchRespond respond) {
        if (this.getUniContext()!=null){
            TUNIEventBus.sendEvent(this.getUniContext(), "TUNIDeviceActivationManager.onDirectlyConnectedSearchDeviceEvent", respond);
        }
    }

    @Override
    public void onContainerDestroy() {
        // Destroys every activation and search activator and empties both maps before the base
        // class tears down the container.
        for (IThingActivator activator : mActivatorMap.values()) {
            activator.onDestroy();
        }
        mActivatorMap.clear();
        for (IThingActivator activator : mActivatorSearchMap.values()) {
            activator.onDestroy();
        }
        mActivatorSearchMap.clear();
        super.onContainerDestroy();
    }
}
