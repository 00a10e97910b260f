/*
 * Removes a single device and, for Bluetooth-capable devices, also clears the phone's Bluetooth
 * bond. removeDevice reads two Bluetooth capability bits from the cached device bean, and without
 * either bit or without a BLE manager it goes straight to remove. Otherwise it queries the bond
 * state, removes the device, then brackets removeBond on the bond's MAC with start and end
 * unbinding events. remove chooses between leaving a received share and the ordinary removal, and
 * treats a device missing from the cache as already removed.
 */
package com.calverex.smart.commonbiz.manager.remove;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.ble.api.BluetoothBondStateBean;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.utils.ThingBleUtil;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.commonbiz.api.AbsDeviceService;
import com.calverex.smart.commonbiz.api.callback.ISingleDeviceRemoveResultCallback;
import com.calverex.smart.commonbiz.manager.DeviceTool;
import com.calverex.smart.commonbiz.utils.DeviceCoreProxy;
import com.calverex.smart.home.sdk.api.IThingHomeDeviceShare;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.interior.api.IThingDeviceSharePlugin;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;

public class DeviceRemoveManager extends AbsRemoveManager {
    private final String TAG = "DeviceRemoveManager";

    /**
     * Bit indices passed to ThingBleUtil.parseBleDeviceCapability: 3 for the link check and 6 for
     * the pairing check.
     */
    private final int BLE_LINK_CAPABILITY_INDEX = 3;
    private final int BLE_SUPPORT_BT_PAIR = 6;

    /**
     * Code and message handed to endUnboundDevice. The success pair is used after removeBond
     * succeeds, and the fail pair when no BLE operator exists.
     */
    private final String DEVICE_UNBOUND_SUCCESS_CODE = "success";
    private final String DEVICE_UNBOUND_SUCCESS_MSG = "Unbound success";
    private final String DEVICE_UNBOUND_DEFAULT_FAIL_CODE = "fail";
    private final String DEVICE_UNBOUND_DEFAULT_FAIL_MSG = "Service is null";

    /**
     * Returns null when the share plugin service is not registered.
     */
    public static IThingHomeDeviceShare getThingHomeDeviceShareClient() {
        IThingDeviceSharePlugin iThingDeviceSharePlugin = PluginManager.service(IThingDeviceSharePlugin.class);
        if (iThingDeviceSharePlugin == null) {
            return null;
        }
        return iThingDeviceSharePlugin.getShareInstance();
    }

    private void remove(String devId, IResultCallback callback) {
        DeviceBean bean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
        if (bean == null) {
            if (null != callback) {
                callback.onSuccess();
            }
            return;
        }
        L.d(TAG, "deviceBean.isShare:" + bean.getIsShare());
        if (bean.getIsShare()) {
            // delete shared devices
            removeSharedDevice(devId, callback);

        } else {
            // A non-shared device gets its callback wrapped by RemoveStateHelper together with gid
            // and the bean before the core removal.
            removeDeviceCommon(devId, RemoveStateHelper.wrap(gid, bean, callback));
        }
    }

    private void removeDeviceCommon(String devId, IResultCallback callback) {
        IThingDevice device = DeviceCoreProxy.newDeviceInstance(devId);
        // A null device instance is reported as success.
        if (device == null) {
            callback.onSuccess();

        } else {
            device.removeDevice(callback);
        }
    }

    private void removeSharedDevice(String devId, IResultCallback callback) {
        //解绑分享的设备
        IThingDeviceSharePlugin iThingDeviceSharePlugin = PluginManager.service(IThingDeviceSharePlugin.class);
        // Without the share plugin, success is reported and no share removal is attempted.
        if (iThingDeviceSharePlugin == null) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        iThingDeviceSharePlugin.getShareInstance().removeReceivedDevShare(devId, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                L.e(TAG, "removeSharedDevice errorCode: " + errorCode + " errorMsg: " + errorMsg);
                if (callback != null) {
                    callback.onError(errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess() {
                // The caller hears success before the device service is told through
                // onDeviceRemoved.
                if (callback != null) {
                    callback.onSuccess();
                }
                AbsDeviceService mService = (AbsDeviceService) MicroServiceManager.getInstance().
                        findServiceByInterface(AbsDeviceService.class.getName());
                if (mService != null) {
                    mService.onDeviceRemoved(devId);
                }
            }
        });
    }

    @Override
    public boolean hasBleLinkCapability(String devId) {
        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
        if (deviceBean != null && deviceBean.getDeviceBizPropBean() != null) {
            String capability = deviceBean.getDeviceBizPropBean().getBluetoothCapability();
            // Both capability checks return false when the bean or its biz props are missing.
            return ThingBleUtil.parseBleDeviceCapability(capability, BLE_LINK_CAPABILITY_INDEX);
        }

        return false;
    }

    @Override
    public boolean hasBtBleCapability(String devId) {
        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
        if (deviceBean != null && deviceBean.getDeviceBizPropBean() != null) {
            String capability = deviceBean.getDeviceBizPropBean().getBluetoothCapability();
            return ThingBleUtil.parseBleDeviceCapability(capability, BLE_SUPPORT_BT_PAIR);
        }
        return false;
    }

    @Override
    public void removeDevice(String devId, ISingleDeviceRemoveResultCallback callback) {
        boolean hasBleLinkCapability = hasBleLinkCapability(devId);
        boolean hasBtBleCapability = hasBtBleCapability(devId);

        // Bond handling needs at least one of the two capabilities and a BLE manager. Otherwise
        // only the ordinary removal runs, and no unbinding events are sent.
        if (!hasBleLinkCapability && !hasBtBleCapability) {
            remove(devId, callback);
            return;
        }

        if (DeviceTool.getBleManager() == null) {
            remove(devId, callback);
            return;
        }

        DeviceTool.getBleManager().getBluetoothState(devId, new IThingResultCallback<BluetoothBondStateBean>() {
            @Override
            public void onSuccess(BluetoothBondStateBean bondStateBean) {
                // The device is removed first, and the bond is touched only after that succeeds. A
                // removal error ends the flow with no unbinding events.
                remove(devId, new IResultCallback() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        L.e(TAG, "errorCode: " + errorCode + " errorMsg: " + errorMsg);
                        callback.onError(errorCode, errorMsg);
                    }

                    @Override
                    public void onSuccess() {
                        callback.startUnboundDevice();
                        // Here each startUnboundDevice is followed by exactly one
                        // endUnboundDevice, even when no BLE operator exists.
                        if (DeviceTool.getBleOperator() == null) {
                            callback.endUnboundDevice(DEVICE_UNBOUND_DEFAULT_FAIL_CODE, DEVICE_UNBOUND_DEFAULT_FAIL_MSG);
                            return;
                        }
                        DeviceTool.getBleOperator().removeBond(bondStateBean.mac, new IResultCallback() {
                            @Override
                            public void onError(String errorCode, String errorMsg) {
                                L.e(TAG, "removeBond errorCode: " + errorCode + " errorMsg: " + errorMsg);
                                callback.endUnboundDevice(errorCode, errorMsg);
                            }

                            @Override
                            public void onSuccess() {
                                callback.endUnboundDevice(DEVICE_UNBOUND_SUCCESS_CODE, DEVICE_UNBOUND_SUCCESS_MSG);
                            }
                        });
                    }
                });
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                L.e(TAG, "getBluetoothState errorCode: " + errorCode + " errorMsg: " + errorMsg);
                // A failed bond-state query still removes the device, but leaves the bond alone.
                remove(devId, callback);
            }
        });

    }

    @Override
    public void removeGroup(String groupId, IResultCallback callback) { }
}
