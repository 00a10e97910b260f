/*
 * Binds a React Native panel presenter to a single device id. At construction it builds the SDK
 * device handle and caches the DeviceBean, and on top of them it implements property read and
 * write, dp queries, the title and more-menu navigation. Property calls first check that the
 * device still exists, then go through RNPanelBusiness; the device id is passed as the leading
 * argument for BLE mesh devices and 0 otherwise, and listener results are mapped onto the panel
 * callbacks. When a subclass asks for it, a gateway listener turns sub-device dp, info,
 * online/offline and add/remove notifications into manager publishes. The constructor calls the
 * subclass hooks initDevice and needInitGateWay through updateDevice, so they run before any
 * subclass constructor body or field initializer.
 */
package com.calverex.smart.panel.base.presenter.v2;

import android.app.Activity;

import com.facebook.react.bridge.WritableMap;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.api.IPropertyCallback;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.panel.base.event.SelfRemove;
import com.calverex.smart.panel.base.presenter.RNPanelPresenter;
import com.calverex.smart.panel.base.utils.DeviceRNWrapUtils;
import com.calverex.smart.panel.base.utils.InnerDeviceCoreProxy;
import com.calverex.smart.panel.common.DeviceInfoWrapUtils;
import com.calverex.smart.rnplugin.trctpanelmanager.business.RNPanelBusiness;
import com.calverex.smart.rnplugin.trctpanelmanager.utils.PanelUtil;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.ISubDevListener;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingGateway;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.utils.ToastUtil;

import java.util.List;
import java.util.Map;

public abstract class BaseDeviceRNPanelPresenter extends RNPanelPresenter {
    protected final String mDevId;
    protected IThingDevice mDevice;
    /**
     * Read by getDevInfo and never assigned in this class, so it stays false unless a subclass
     * sets it.
     */
    protected boolean mIsTasteDevice;
    /**
     * Fixed at construction from the cached bean. It selects the mesh branch in property calls, in
     * getDevInfo and in the owner filter for status changes.
     */
    protected boolean isMeshDevice;
    protected DeviceBean deviceBean;

    protected boolean isSelfRemove;
    /**
     * Gateway handle keyed by mDevId itself, created only when needInitGateWay returns true. It is
     * separate from the gateway that registerGateWay in the parent keeps.
     */
    protected IThingGateway mGateWayDevice;
    private final RNPanelBusiness mRNPanelBusiness;

    @Override
    public void getDeviceProperty(IPropertyCallback<Map> callback) {
        // The check reads the live bean, not the cached deviceBean. A device removed after
        // construction therefore gets error 11002 without any network call.
        if (!isDevExist()) {
            callback.onError("11002", "device is removed");
            return;
        }

        Business.ResultListener<Map> resultListener = new Business.ResultListener<Map>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Map bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Map bizResult, String apiName) {
                if (callback != null) {
                    callback.onSuccess(bizResult);
                }
            }
        };
        // Hands off to the overload that chooses between the mesh and non-mesh call shapes.
        getDeviceProperty(mDevId, isMeshDevice, resultListener);
    }

    @Override
    public void saveDeviceProperty(String dp, String jsonValue, IResultCallback callback) {
        if (!isDevExist()) {
            callback.onError("11002", "device is removed");
            return;
        }

        Business.ResultListener<Boolean> resultListener = new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        };
        saveDeviceProperty(mDevId, dp, jsonValue, isMeshDevice, resultListener);
    }

    /**
     * For a mesh device the device id is passed as both the first and second argument; otherwise
     * the overload taking a numeric 0 is used. Example: mesh device "abc" calls
     * getDeviceProperty("abc", "abc", listener), while a non-mesh one calls getDeviceProperty(0,
     * "abc", listener).
     */
    public void getDeviceProperty(String devId, boolean isMeshDevice, Business.ResultListener<Map> resultListener) {
        if (isMeshDevice) {
            mRNPanelBusiness.getDeviceProperty(devId, devId, resultListener);
        } else {
            mRNPanelBusiness.getDeviceProperty(0, devId, resultListener);
        }
    }

    /**
     * Uses the same mesh/non-mesh split as the read overload, with dp and jsonValue passed through
     * unchanged.
     */
    public void saveDeviceProperty(String devId, String dp, String jsonValue, boolean isMeshDevice, Business.ResultListener<Boolean> resultListener) {
        if (isMeshDevice) {
            mRNPanelBusiness.saveDeviceProperty(devId, devId, dp, jsonValue, resultListener);
        } else {
            mRNPanelBusiness.saveDeviceProperty(0, devId, dp, jsonValue, resultListener);
        }
    }

    /**
     * mDevId and the cached bean must be set before updateDevice, because the gateway setup reads
     * mDevId. isMeshDevice is false when no bean is known yet, and this snapshot is not refreshed
     * later.
     */
    public BaseDeviceRNPanelPresenter(Activity context, String devId) {
        super(context);
        mDevId = devId;
        mRNPanelBusiness = new RNPanelBusiness();
        mDevice = InnerDeviceCoreProxy.newDeviceInstance(mDevId);
        deviceBean = InnerDeviceCoreProxy.getDeviceBean(mDevId);
        isMeshDevice = deviceBean != null && deviceBean.isBleMesh();
        updateDevice();
    }

    private void initGateWay() {
        mGateWayDevice = InnerDeviceCoreProxy.newGatewayInstance(mDevId);
        // The home id is read once. The info callback, and the status callback for mesh devices,
        // publish only beans whose owner id equals it as a string.
        final long homeId = PanelUtil.getHomeId(mContext);
        ISubDevListener subDevListener = new ISubDevListener() {
            @Override
            public void onSubDevDpUpdate(String nodeId, String data) {
                L.d(TAG, "onSubDevDpUpdate() called with: cid = [" + nodeId + "], dpStr = [" + data + "]");
                // The first argument is treated as a node id and resolved to a sub-device under
                // this gateway. Unknown nodes are dropped.
                DeviceBean bean = InnerDeviceCoreProxy.getSubDeviceBeanByNodeId(mDevId, nodeId);
                if (bean != null) {
                    String devId = bean.getDevId();
                    // The raw data string is forwarded unchanged; the parent's live bean decides
                    // which publish channel is used.
                    DeviceBean device = InnerDeviceCoreProxy.getDeviceBean(mDevId);
                    /*处理带433大网关的设备*/
                    if (device != null && device.is433Wifi()) {
                        mManager.publishWifiSubDevDpDataChange(devId, data);
                    } else {
                        mManager.publishSubDevDps(devId, data);
                    }
                }
            }

            @Override
            public void onSubDevInfoUpdate(String devId) {
                L.d(TAG, "onSubDevInfoUpdate() called with: devId = [" + devId + "]");
                DeviceBean bean = InnerDeviceCoreProxy.getDeviceBean(devId);
                // Unlike the status callback, this owner check applies to mesh and non-mesh
                // devices alike.
                if (bean != null && (String.valueOf(homeId)).equals(bean.getOwnerId())) {
                    mManager.publishSubInfoUpdate(devId, getDevInfo(bean));
                }
            }

            @Override
            public void onSubDevStatusChanged(List<String> online, List<String> offline) {
                L.d(TAG, "onSubDevStatusChanged() called with: onlineList = [" + online + "], offlineList = [" + offline + "]");
                for (String id : online) {
                    DeviceBean bean = InnerDeviceCoreProxy.getSubDeviceBeanByNodeId(mDevId, id);
                    // Online and offline lists are handled the same way: each resolved bean gets
                    // an info update. The owner-id filter applies only for mesh devices, so a
                    // non-mesh gateway publishes every resolved node.
                    if (isMeshDevice) {
                        if (bean != null && (String.valueOf(homeId)).equals(bean.getOwnerId())) {
                            mManager.publishSubInfoUpdate(bean.getDevId(), getDevInfo(bean));
                        }
                    } else {
                        if (bean != null) {
                            mManager.publishSubInfoUpdate(bean.getDevId(), getDevInfo(bean));
                        }
                    }
                }
                for (String id : offline) {
                    DeviceBean bean = InnerDeviceCoreProxy.getSubDeviceBeanByNodeId(mDevId, id);
                    if (isMeshDevice) {
                        if (bean != null && (String.valueOf(homeId)).equals(bean.getOwnerId())) {
                            mManager.publishSubInfoUpdate(bean.getDevId(), getDevInfo(bean));
                        }
                    } else {
                        if (bean != null) {
                            mManager.publishSubInfoUpdate(bean.getDevId(), getDevInfo(bean));
                        }
                    }
                }
            }

            @Override
            public void onSubDevAdded(String devId) {
                L.d(TAG, "onSubDevAdded() called with: devId = [" + devId + "]");
                // getDevInfo returns null for an unknown id, so an added device with no bean yet
                // is published with null info.
                DeviceBean bean = InnerDeviceCoreProxy.getDeviceBean(devId);
                mManager.publishSubDevAddOrRemove(devId, "add", getDevInfo(bean));
            }

            @Override
            public void onSubDevRemoved(String devId) {
                L.d(TAG, "onSubDevRemoved() called with: devId = [" + devId + "]");
                // A removed device whose bean is already gone publishes "rm" with null info.
                DeviceBean bean = InnerDeviceCoreProxy.getDeviceBean(devId);
                mManager.publishSubDevAddOrRemove(devId, "rm", getDevInfo(bean));
            }
        };
        if (mGateWayDevice != null) {
            mGateWayDevice.registerSubDevListener(subDevListener);
        }
    }

    /**
     * Looks the device up live each time, so it reflects removals made after construction.
     */
    private boolean isDevExist() {
        return (InnerDeviceCoreProxy.getDeviceBean(mDevId) != null);
    }

    @Override
    public WritableMap getDevInfo(DeviceBean devInfo) {
        // Null in gives null out. Otherwise the "demotionDeviceInfo" switch chooses the older
        // DeviceRNWrapUtils path or the newer wrapper; both receive the taste and mesh flags.
        if (devInfo == null) {
            return null;
        }
        if (!DeviceInfoWrapUtils.isUseNewWrapUtils("demotionDeviceInfo")) {
            return DeviceRNWrapUtils.wrapRNDeviceBean(devInfo, mIsTasteDevice, isMeshDevice);
        }
        return DeviceInfoWrapUtils.wrapRNDeviceBeanToWritableMap(devInfo, mIsTasteDevice, 0L, isMeshDevice);
    }

    @Override
    public void getDp(String dpId, IResultCallback callback) {
        mDevice.getDp(dpId, callback);
    }

    @Override
    public void getDpsInfo(List<Integer> dpids, IResultCallback callback) {
        mDevice.getInitiativeQueryDpsInfoWithDpsArray(dpids, callback);
    }

    @Override
    public String getTitle() {
        // Returns an empty string when the device is no longer known; otherwise returns the live
        // bean's name.
        String name = "";
        DeviceBean bean = InnerDeviceCoreProxy.getDeviceBean(mDevId);
        if (bean == null) {
            return name;
        }
        name = bean.getName();
        return name;
    }

    @Override
    public void gotoAlarmActivity(String s) {

    }

    @Override
    public void gotoMoreActivity() {
        // The menu type, taste flag and live title come from the subclass and getTitle; -1L is
        // passed through to PanelUtil as is.
        PanelUtil.gotoMoreActivity(mContext, isTasteDeviceMoreClick(), getMenuType(), mDevId, getTitle(), -1L);

    }

    public abstract boolean isTasteDeviceMoreClick();

    public abstract boolean needInitGateWay();

    public abstract void initDevice();

    /**
     * Both network-path variants are no-ops here and never call their callbacks.
     */
    @Override
    public void sendByInternet(String data, IResultCallback callback) {

    }

    @Override
    public void sendByIntranet(String data, IResultCallback callback) {

    }

    /**
     * Public and safe to re-enter in terms of flow: each call reruns initDevice, and when
     * needInitGateWay is true it creates a new gateway handle and registers a new listener on it.
     */
    public void updateDevice() {
        initDevice();
        if (needInitGateWay()) {
            initGateWay();
        }
    }

    @Override
    public void onDestroy() {
        // The parent teardown runs first, unregistering the event bus, the Bluetooth receiver and
        // the parent's gateway. The device handle and this class's gateway listener are released
        // afterwards, and any toast on screen is cancelled.
        super.onDestroy();
        if (mDevice != null) {
            mDevice.onDestroy();
        }
        if (mGateWayDevice != null) {
            mGateWayDevice.unRegisterSubDevListener();
        }
        ToastUtil.cancel();
        L.i("Panel-no-callback", "BaseDeviceRNPanelPresenter onDestroy");
    }

    /**
     * Only sets isSelfRemove; nothing else reacts to this event here.
     */
    public void onEvent(SelfRemove removedEvent) {
        isSelfRemove = true;
    }
}
