/*
 * Connects one device's React Native panel to the device SDK, the event bus and the app router.
 * Listener callbacks and bus events (scan results, relinks, load success) are pushed into mManager
 * for the panel, while panel commands go out through send and its variants on mDevice. Once the
 * panel reports it has loaded for this device, an OTA upgrade check starts, and the upgrade
 * manager then follows onPause and onDestroy. Alarm screens open through URL routes carrying the
 * device id, and taste devices get no listener and show toasts for the menu.
 */
package com.calverex.smart.panel.base.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.facebook.react.bridge.WritableMap;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.panel.base.event.RNPanelLoadSuccessEvent;
import com.calverex.smart.panel.base.event.SelfRemove;
import com.calverex.smart.panel.base.presenter.v2.BaseDeviceRNPanelPresenter;
import com.calverex.smart.panel.base.utils.InnerDeviceCoreProxy;
import com.calverex.smart.rnplugin.trctpanelmanager.IGotoAlarm;
import com.calverex.smart.rnplugin.trctpanelmanager.R;
import com.calverex.smart.rnplugin.trctpanelmanager.action.OTAUpgradeManager;
import com.calverex.smart.sdk.api.IExtDevListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.DpsInfoBean;
import com.calverex.smart.sdk.enums.DPEventSrcEnum;
import com.calverex.smart.sdk.enums.ThingDevicePublishModeEnum;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.event.DeviceRelinkEvent;
import com.calverex.stencil.event.ScanEvent;
import com.calverex.stencil.event.type.DevRelinkEventModel;
import com.calverex.stencil.event.type.ScanEventModel;
import com.calverex.stencil.global.model.ThingSmartTasteDevice;

import java.util.Map;

public class RNDevicePanelPresenter extends BaseDeviceRNPanelPresenter implements ScanEvent, DeviceRelinkEvent, IGotoAlarm {
    private static final String TAG = "RNDevicePanelPresenterV2";
    private static final int MSG_TASTE_MENU_CLICK = 1010;
    private static final int MSG_TASTE = 1011;

    private OTAUpgradeManager mUpgradeManager;
    /**
     * Read from deviceBean in initDevice and passed to the OTA upgrade; stays false when there is
     * no bean.
     */
    private boolean mShare;

    /**
     * Set by a SelfRemove event; once true, a removal callback no longer routes to the
     * removed-device dialog.
     */
    private boolean isSelfRemove;

    private RNDevicePanelPresenter(Activity activity, String devId) {
        super(activity, devId);
    }

    /**
     * Events for other devices and events with a null id are ignored, so the upgrade check starts
     * only after this device's panel has loaded.
     */
    public void onEvent(RNPanelLoadSuccessEvent event) {
        String eventDevId = event.getDevId();

        if (eventDevId != null && eventDevId.equals(mDevId)) {
            initUpgrade();
        }
    }

    /**
     * mIsTasteDevice is assigned only after the base constructor returns.
     */
    public RNDevicePanelPresenter(Activity activity, String devId, boolean isTasteDevice) {
        this(activity, devId);
        mIsTasteDevice = isTasteDevice;
    }

    @Override
    public WritableMap getDevInfo() {
        // Taste devices come from the taste-device store and others from the device core proxy; a
        // null bean is passed on unchanged.
        DeviceBean deviceBean = mIsTasteDevice ? ThingSmartTasteDevice.getInstance().getDev(mDevId) : InnerDeviceCoreProxy.getDeviceBean(mDevId);
        return getDevInfo(deviceBean);
    }

    /**
     * Marks the device as removed by the user, so onRemoved does not show the removal dialog.
     */
    @Override
    public void onEvent(SelfRemove removeEvent) {
        isSelfRemove = true;
    }

    @Override
    public void onEvent(ScanEventModel scanEvent) {
        mManager.scanResult(scanEvent);
    }

    @Override
    public void onEvent(DevRelinkEventModel devRelinkEvent) {
        // Only a relink of this device counts: the panel is told it is online, and non-BLE devices
        // are also refreshed.
        if (devRelinkEvent.getId().equals(mDevId)) {
            mManager.notifyDevOnline(true);
            if (!isBLEDevice()) {
                updateDevice();
            }
        }
    }

    /**
     * Registers one listener on mDevice; initDevice calls this only for non-taste devices.
     */
    private void initDeviceListener() {
        L.i("DeviceListener", "RNDevicePanelPresenterV2 start registerDevListener => mDevId:" + mDevId);
        mDevice.registerDevListener(new IExtDevListener() {
            // Passes the cached bean's local-online flag to the panel; nothing is sent when the
            // bean is unknown.
            private void checkLocalOnline(String devId) {
                DeviceBean deviceBean = InnerDeviceCoreProxy.getDeviceBean(devId);
                if (null != deviceBean) {
                    mManager.notifyDevLocalOnline(deviceBean.getIsLocalOnline());
                }
            }

            @Override
            public void onStatusChanged(String devId, boolean online) {
                mManager.notifyDevOnline(online);
                checkLocalOnline(devId);
            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {
                mManager.networkChanged(status);
                checkLocalOnline(devId);
            }

            @Override
            public void onDevInfoUpdate(String devId) {
                mManager.deviceChanged();
            }

            @Override
            public void onDpUpdate(String devId, DpsInfoBean dpsInfoBean) {
                // A null report is dropped. This device's report is published twice, once with
                // timing and source data and once as plain dps; any other id goes through
                // publishSubDevDps.
                if (dpsInfoBean == null) {
                    return;
                }
                String dpStr = dpsInfoBean.getDps();
                if (TextUtils.equals(devId, mDevId)) {
                    Map dpExtraInfo = dpsInfoBean.getDpsTime();
                    int dpSource = dpsInfoBean.getDpsSource();
                    L.i("<==>", "Report dps = " + dpStr + ", dpsTime = " + dpExtraInfo + ", dpsSource = " + dpSource);
                    mManager.publishDpsWithTime(dpStr, dpExtraInfo, dpSource);
                    mManager.publishDps(dpStr);
                } else {
                    L.i("<==>", "Report sub dev dps：" + dpStr);
                    mManager.publishSubDevDps(devId, dpStr);
                }
            }

            @Override
            public void onRemoved(String devId) {
                L.d(TAG, "onRemoved" + devId);
                // Skipped when the user removed the device or the page is already finishing;
                // otherwise event_type, dialog_id and the localized text go into the home route.
                if (!isSelfRemove && !mContext.isFinishing()) {
                    UrlBuilder urlBuilder = new UrlBuilder(mContext, "home");
                    urlBuilder.putString("event_type", "show_dialog");
                    urlBuilder.putString("dialog_id", "devRemove");

                    InnerDeviceCoreProxy.getDeviceBean(devId);
                    urlBuilder.putString("dialog_txt", mContext.getString(R.string.device_has_unbinded));
                    // Route to home, which shows the device-removed dialog
                    UrlRouter.execute(urlBuilder);
                }
            }
        });

    }

    /**
     * Does nothing when OTA checks are disabled. The manager is created once and reused, and on
     * the UI thread it reads the BLE flag and mShare as they are at run time.
     */
    private void initUpgrade() {
        if (isOTACheckDisabled()) {
            return;
        }
        if (mUpgradeManager == null) {
            mUpgradeManager = new OTAUpgradeManager();
        }
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mUpgradeManager.upgrade(mContext, mDevId, isBLEDevice(), mShare);
            }
        });
    }

    private boolean isBLEDevice() {
        DeviceBean deviceBean = InnerDeviceCoreProxy.getDeviceBean(mDevId);
        // True only when a cached bean exists and its ability equals 5; an unknown device counts
        // as non-BLE.
        return deviceBean != null && deviceBean.getAbility() == 5;
    }

    private boolean isSupportGroup() {
        DeviceBean deviceBean = InnerDeviceCoreProxy.getDeviceBean(mDevId);
        return deviceBean != null && deviceBean.isSupportGroup();
    }

    private boolean isZigbeeSub() {
        DeviceBean deviceBean = InnerDeviceCoreProxy.getDeviceBean(mDevId);
        return deviceBean != null && deviceBean.isZigBeeSubDev();
    }

    @Override
    public int getMenuType() {
        // Sharing is checked before group support, so a shared device that also supports groups
        // yields 4, not 2; all others yield 1.
        if (isShare()) {
            return 4;
        }

        if (isSupportGroup()) {
            return 2;
        }

        return 1;
    }


    @Override
    public void gotoAlarmActivity(String dps) {
        // extra_gwid and extra_devid both carry mDevId. The alarm methods differ only in route
        // (alarm, bleAlarm, newAlarm) and extras, and the WithFilter variants add enableFilter.
        Bundle bundle = new Bundle();
        bundle.putString("extra_gwid", mDevId);
        bundle.putString("extra_devid", mDevId);
        bundle.putString("extra_dp", dps);
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "alarm", bundle));
    }

    @Override
    public void gotoBleAlarmActivity(String dps, String defaultTaskName, int repeatMode, int titleBackgroundColorRes) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_gwid", mDevId);
        bundle.putString("extra_devid", mDevId);
        bundle.putString("extra_dp", dps);
        bundle.putString("extra_task_name", defaultTaskName);
        bundle.putInt("extra_repeat_mode", repeatMode);
        bundle.putInt("extra_title_background_color", titleBackgroundColorRes);
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "bleAlarm", bundle));
    }


    @Override
    public void gotoBleAlarmActivityWithFilter(String dps, String defaultTaskName, int repeatMode, boolean enableFilter, int titleBackgroundColorRes) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_gwid", mDevId);
        bundle.putString("extra_devid", mDevId);
        bundle.putBoolean("enableFilter", enableFilter);
        bundle.putString("extra_dp", dps);
        bundle.putString("extra_task_name", defaultTaskName);
        bundle.putInt("extra_repeat_mode", repeatMode);
        bundle.putInt("extra_title_background_color", titleBackgroundColorRes);
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "bleAlarm", bundle));
    }


    @Override
    public void gotoDpAlarmActivity(String dps, String defaultTaskName, int repeatMode, int titleBackgroundColorRes) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_gwid", mDevId);
        bundle.putString("extra_devid", mDevId);
        bundle.putString("extra_dp", dps);
        bundle.putString("extra_task_name", defaultTaskName);
        bundle.putInt("extra_repeat_mode", repeatMode);
        bundle.putInt("extra_title_background_color", titleBackgroundColorRes);
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "newAlarm", bundle));
    }

    @Override
    public void gotoDpAlarmActivityWithFilter(String dps, String defaultTaskName, int repeatMode, boolean enableFilter, int titleBackgroundColorRes) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_gwid", mDevId);
        bundle.putString("extra_devid", mDevId);
        bundle.putBoolean("enableFilter", enableFilter);
        bundle.putString("extra_dp", dps);
        bundle.putString("extra_task_name", defaultTaskName);
        bundle.putInt("extra_repeat_mode", repeatMode);
        bundle.putInt("extra_title_background_color", titleBackgroundColorRes);
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "newAlarm", bundle));
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Both taste messages show a toast and still call the base handler, whose result is
        // returned on every path.
        switch (msg.what) {
            case MSG_TASTE_MENU_CLICK:
                ToastUtil.showToast(mContext, R.string.taste_device_support);
                break;
            case MSG_TASTE:
                // msg.arg1 默认是string的id
                ToastUtil.shortToast(mContext, msg.arg1);
                break;
            default:
                return super.handleMessage(msg);
        }
        return super.handleMessage(msg);
    }

    @Override
    public void initDevice() {
        // deviceBean comes from the base presenter; when it is null, mShare keeps its false
        // default.
        if (deviceBean != null) {
            mShare = deviceBean.getIsShare();
        }
        if (!mIsTasteDevice) {
            initDeviceListener();
        }
        L.i("Panel-no-callback", "RNDevicePanelPresenterV2 initDevice => {mDevId:" + mDevId + ",mIsTasteDevice:" + mIsTasteDevice + ",mShare:" + mShare + "}");
    }

    @Override
    public boolean isTasteDeviceMoreClick() {
        // For a taste device a toast message is queued on mHandler and true tells the caller the
        // click is handled; false leaves it to the caller.
        if (mIsTasteDevice) {
            mHandler.sendEmptyMessage(MSG_TASTE_MENU_CLICK);
        }
        return mIsTasteDevice;
    }

    @Override
    public boolean needInitGateWay() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The upgrade manager exists only once initUpgrade has run, so both onDestroy and onPause
        // null-check it.
        if (null != mUpgradeManager) {
            mUpgradeManager.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != mUpgradeManager) {
            mUpgradeManager.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void send(String dps, IResultCallback callback) {
        // Records the RN source for the dp event before publishing in the default mode.
        // sendByInternet and sendByIntranet force internet or local mode and record no source,
        // while sendCustomOrderDpData records it and adds the order JSON.
        L.i("Panel-no-callback", "RNDevicePanelPresenterV2 send => {mDevId:" + mDevId + ",command:" + dps + "}");
        mDevice.recordPublishDpEvent(DPEventSrcEnum.DP_EVENT_SRC_RN, dps);
        mDevice.publishDps(dps, callback);
    }

    @Override
    public void sendByInternet(String dps, IResultCallback callback) {
        mDevice.publishDps(dps, ThingDevicePublishModeEnum.ThingDevicePublishModeInternet, callback);
    }

    @Override
    public void sendByIntranet(String dps, IResultCallback callback) {
        mDevice.publishDps(dps, ThingDevicePublishModeEnum.ThingDevicePublishModeLocal, callback);
    }

    @Override
    public void sendCustomOrderDpData(String dps, String orderJson, IResultCallback callback) {
        mDevice.recordPublishDpEvent(DPEventSrcEnum.DP_EVENT_SRC_RN, dps);
        mDevice.publishDps(dps, orderJson, callback);
    }
}
