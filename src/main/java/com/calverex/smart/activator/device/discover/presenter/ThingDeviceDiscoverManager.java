/*
 * Runs the home-page device discovery scan through one shared instance, keeping found devices in a
 * deduplicated list and reporting them to a registered observer and a response callback. startScan
 * chooses the Bluetooth, Matter and Lightning scan types from device state and from flags that
 * record which categories the user has already dismissed. Every result goes through one shared
 * scan callback. That callback either adds the device to the list or, for a third-party Matter
 * device, stops the scan and holds that single device. popResponseView opens the discovery screen
 * when there is something to show, and operateNotAdd records a dismissal, stops the matching
 * partial scans and clears the cached results, while a separate Lightning search only tags devices
 * already in the list.
 */
package com.calverex.smart.activator.device.discover.presenter;

import android.Manifest;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanKey;
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder;
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback;
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.calverex.smart.activator.core.kit.utils.ThingActivatorLogKt;
import com.calverex.smart.activator.device.discover.activity.ThingDeviceDiscoverActivity;
import com.calverex.smart.activator.device.discover.inter.IResponse;
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit;
import com.calverex.smart.activator.ui.kit.constant.ConstKt;
import com.calverex.smart.activator.ui.kit.enums.HardwareModuleState;
import com.calverex.smart.activator.ui.kit.utils.ActivatorStateFromConstant;
import com.calverex.smart.activator.ui.kit.utils.AutoScanActivatorHelper;
import com.calverex.smart.activator.ui.kit.utils.BluetoothUtils;
import com.calverex.smart.activator.ui.kit.utils.PermissionUtil;
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager;
import com.calverex.smart.android.ble.api.ScanType;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.ThingSdk;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ThingDeviceDiscoverManager {

    private static final String TAG = "ThingDeviceDiscoverManager";
    /**
     * Timeout in milliseconds (120000 ms is two minutes), shared by the main scan, the QR-filtered
     * scan and the Lightning search.
     */
    private static final long SCAN_TIMEOUT = 120000L;
    /**
     * Key of the separate Lightning search, kept apart from mScanKey so that stopScan and
     * stopLightningScan each end only their own search.
     */
    private ThingActivatorScanKey mLightningScanKey;

    /**
     * volatile so the double-checked locking in getInstance never publishes a partly built
     * instance to another thread.
     */
    private static volatile  ThingDeviceDiscoverManager mInstance;


    public void startScan(IResponse response){
        startScan(response, ConstKt.getBlueScanDefaultTypeList());
    }

    /**
     * Each call replaces the previous session. The old scan is stopped and the cache is cleared
     * before the new response is stored. Because clearCache also drops the observer,
     * registerDataChangedListener must be called after this method to receive updates.
     */
    public synchronized void startScan(IResponse response, List<ScanType> blueScanDeviceTypeList) {
        stopScan();
        this.clearCache();
        this.response = response;

        ThingActivatorLogKt.logi("startScan: hasPopBle = " + hasPopBle + " ,hasPopLightning = " + hasPopLightning + " ,hasPopThingMatter = " + hasPopThingMatter + " ,hasPopThirdMatterList = " + hasPopThirdMatterList, TAG);

        ThingActivatorScanBuilder builder = new ThingActivatorScanBuilder();

        List<ThingActivatorScanType> scanTypeList = new ArrayList<>();
        // Bluetooth is scanned only while the user has not dismissed Bluetooth devices, the
        // hardware exists, Bluetooth is on and the permission check passes.
        if (!hasPopBle && BluetoothUtils.isSupportBluetooth() && isSupportStartBleScan()) {
            scanTypeList.add(ThingActivatorScanType.BLUETOOTH);
            // A null or empty caller list falls back to the default Bluetooth scan types, so the
            // Bluetooth scan is never started without device types.
            if (blueScanDeviceTypeList == null || blueScanDeviceTypeList.isEmpty()) {
                builder.setBlueScanDeviceTypeList(ConstKt.getBlueScanDefaultTypeList());
            } else {
                builder.setBlueScanDeviceTypeList(blueScanDeviceTypeList);
            }
        }

        // Matter needs the home-page feature flag, usable Bluetooth and a Wi-Fi state of
        // HardwareModuleState.Available. Unlike Bluetooth and Lightning it is not gated by a
        // dismissal flag, so deviceFound filters Thing Matter devices instead.
        if (ActivatorStateFromConstant.INSTANCE.isSupportScanMatterInHomePage() && isSupportStartBleScan()) {
            if (AutoScanActivatorHelper.obtainWifiState(ThingSdk.getApplication()) instanceof HardwareModuleState.Available) {
                scanTypeList.add(ThingActivatorScanType.MATTER);
            }
        }

        // Lightning is added only when not dismissed and at least one Lightning device ID is
        // known. The IDs travel with the builder.
        if (!hasPopLightning) {
            List<String> lightningIdList = SDKOperateManager.INSTANCE.getLightningDeviceId();
            if (!lightningIdList.isEmpty()) {
                scanTypeList.add(ThingActivatorScanType.LIGHTNING);
                builder.setLightningIdList(lightningIdList);
            }
        }
        // If no type qualified, the list is empty but the scan is still requested with it.
        builder.setScanTypeList(scanTypeList);
        builder.setMillisTimeOut(SCAN_TIMEOUT);
        ThingActivatorLogKt.logi("startScan ,builder = " + builder, TAG);
        // The returned key identifies this session. deviceFound treats a null key as a stopped
        // scan and drops late results.
        mScanKey = ThingActivatorCoreKit.INSTANCE.getScanDeviceManager().startScan(builder, thingActivatorScanCallback);
    }

    private ThingDeviceDiscoverManager() {

    }

    public static ThingDeviceDiscoverManager getInstance() {
        if (mInstance == null) {
            synchronized (ThingDeviceDiscoverManager.class) {
                if (mInstance == null) {
                    mInstance = new ThingDeviceDiscoverManager();
                }
            }
        }
        return mInstance;
    }

    /**
     *  是否发现第三方matter设备，且未保存
     */
    private boolean hasThirdMatterDevice() {
        // True only while a third-party device is held and its ID has not been dismissed.
        // popResponseView uses this to open the screen even after all three categories were
        // dismissed.
        return currentThirdMatterDevice != null && !hasPopThirdMatterList.contains(currentThirdMatterDevice.getUniqueId());
    }

    /**
     *  是否是蓝牙激活设备
     */
    private Boolean isBleTypeDevice(ThingActivatorScanDeviceBean scanedDevice) {
        // A device with no scan device types counts as not Bluetooth-activated, whatever its
        // supported modes are. Otherwise any one of the ten listed modes is enough.
        if (scanedDevice != null && !scanedDevice.getScanDeviceTypeList().isEmpty()) {
            List<ThingDeviceActiveModeEnum> supprotActivatorTypeList = scanedDevice.getSupprotActivatorTypeList();
            return supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.SINGLE_BLE)
                    || supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.BLE_WIFI)
                    || supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.MESH_GW)
                    || supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.MESH_SUB)
                    || supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.ZIGBEE_SUB)
                    || supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.SIGMESH_SUB)
                    || supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.BLE_CAT1)
                    || supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.MULT_BLE)
                    || supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.MULT_MODE)
                    || supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.BEACON);
        }
        return false;
    }

    /**
     *  是否能开始蓝牙扫描
     */
    private boolean isSupportStartBleScan() {
        // Both conditions must hold: Bluetooth is switched on and the permission check passes.
        boolean isBleSupported = BluetoothUtils.isBluetoothEnabled() && PermissionUtil.isBleSupported(ThingSdk.getApplication());
        ThingActivatorLogKt.logi("isSupportBle = " + isBleSupported, TAG);
        return isBleSupported;
    }

    /**
     * Dismissal flags are set only in operateNotAdd and are reset nowhere here, so a dismissed
     * category stays excluded for the life of the singleton.
     */
    private boolean hasPopBle = false;
    private boolean hasPopLightning = false;
    boolean hasPopThingMatter = false;
    ScanDeviceObserver mChangedListener;
    /**
     * Bound to the main looper so that delayed listUpdate calls run on the UI thread.
     */
    Handler mMainHandler = new Handler(Looper.getMainLooper());
    /** 防止重复加入 */
    Set<String> discoverDeviceIdList = new HashSet<>();
    /**
     * Devices in arrival order. Third-party Matter devices never enter it, because they go to
     * currentThirdMatterDevice instead.
     */
    List<ThingActivatorScanDeviceBean> discoverDeviceList = new ArrayList<>();
    /**
     * IDs of third-party Matter devices the user dismissed. clearCache leaves it alone, so these
     * devices stay suppressed across scans.
     */
    final List<String> hasPopThirdMatterList = new ArrayList<>();
    ThingActivatorScanDeviceBean currentThirdMatterDevice;
    /**
     * Notified on every accepted result. It is nulled when the scan finishes, so results arriving
     * after that are not reported to it.
     */
    IResponse response;
    ThingActivatorScanKey mScanKey;
    /**
     * Shared by startScan and startFilterQRTypeScan, so both feed the same list and the same
     * observer.
     */
    private final ThingActivatorScanCallback thingActivatorScanCallback = new ThingActivatorScanCallback() {
        @Override
        public void scanFailure(@NonNull ThingActivatorScanFailureBean failureBean) {

        }

        @Override
        public void deviceFound(@NonNull ThingActivatorScanDeviceBean bean) {
            ThingActivatorLogKt.logi("deviceFound --- device = " + bean + " --- ,mChangedListener = " + mChangedListener, TAG);
            // Thing Matter devices are dropped once Matter was dismissed. This is needed because
            // the MATTER scan type itself is still requested.
            if (Boolean.TRUE.equals(bean.isThingMatter())) {
                if (hasPopThingMatter) {
                    ThingActivatorLogKt.logi("isThingMatter !!! && hasPopThingMatter, device = " + bean.getName(), TAG);
                    return;
                }
            }
            // stopScan nulls the key. Results still in flight after a stop, including after a
            // third-party hit, are therefore ignored here.
            if (mScanKey == null) {
                ThingActivatorLogKt.logi("is already stop scan !!", TAG);
                return;
            }
            // A device with Matter info that is not Thing Matter is treated as third-party and
            // shown on its own.
            if (bean.getMatterInfoExtra() != null && !bean.getMatterInfoExtra().isThingMatter()) {
                ThingActivatorLogKt.logi("is third matter device ", TAG);
                // A third-party device is shown only when no regular device has been found yet and
                // its ID was not dismissed before.
                if (hasPopThirdMatterList.contains(bean.getUniqueId()) || !discoverDeviceList.isEmpty()) {
                    ThingActivatorLogKt.logi("is already show ,device name = " + bean.getName(), TAG);
                    return;
                }
                currentThirdMatterDevice = bean;
                // The whole scan stops at the first third-party device, so at most one is held per
                // session. This also nulls mScanKey, which blocks any further results.
                stopScan();
                if (mChangedListener != null) {
                    mChangedListener.foundThirdMatter(currentThirdMatterDevice);
                }
            } else {
                ThingActivatorLogKt.logi("discoverDeviceIdList =  " + discoverDeviceIdList, TAG);
                // Duplicates by unique ID are not added again, but they still schedule a refresh
                // and notify the response below.
                if (!discoverDeviceIdList.contains(bean.getUniqueId())) {
                    ThingActivatorLogKt.logi("add new device list =  " + discoverDeviceIdList, TAG);
                    discoverDeviceList.add(bean);
                    discoverDeviceIdList.add(bean.getUniqueId());
                }
                // Each accepted result posts its own refresh 300 ms later. For example, three
                // results within 100 ms give three listUpdate calls about 300 ms after each
                // result. stopHandler cancels refreshes that are still pending.
                mMainHandler.postDelayed(() -> {
                    if (mChangedListener != null) {
                        mChangedListener.listUpdate();
                    }
                }, 300);
            }
            // Reached for regular and third-party results alike. The early returns above skip it.
            if (response != null) {
                response.onResponse();
            }

        }

        @Override
        public void deviceRepeat(@NonNull ThingActivatorScanDeviceBean bean) {

        }


        @Override
        public void deviceUpdate(@NonNull ThingActivatorScanDeviceBean bean) {
            ThingActivatorLogKt.logi("deviceUpdate --- device = " + bean, TAG);
            // Updates are applied only to devices already in the list and do not schedule a
            // refresh.
            updateDeviceInfo(bean);
        }

        @Override
        public void scanFinish() {
            ThingActivatorLogKt.logi(" ---- scanFinsh ----", TAG);
            // Clearing the response here keeps a finished scan from reaching a caller that has
            // moved on.
            response = null;
        }
    };

    /**
     * Replaces the first entry with the same unique ID, keeping its position. A device not in the
     * list is ignored rather than added.
     */
    final void updateDeviceInfo(ThingActivatorScanDeviceBean bean) {
        for (int i = 0; i < discoverDeviceList.size(); i++) {
            if (TextUtils.equals(discoverDeviceList.get(i).getUniqueId(), bean.getUniqueId())) {
                discoverDeviceList.set(i, bean);
                return;
            }
        }
    }

    /**
     * Drops the observer and all found devices, but keeps the dismissal flags and
     * hasPopThirdMatterList, so earlier dismissals still apply to the next scan.
     */
    public synchronized void clearCache() {
        ThingActivatorLogKt.logi("clearCache ---- ,discoverDeviceIdList = " + discoverDeviceIdList, TAG);
        mChangedListener = null;
        currentThirdMatterDevice = null;
        clearDiscoverDeviceIdList();
        discoverDeviceList.clear();
    }

    public void clearDiscoverDeviceIdList() {
        ThingActivatorLogKt.logi("clearDiscoverDeviceIdList ---- ,discoverDeviceIdList = " + discoverDeviceIdList, TAG);
        discoverDeviceIdList.clear();
    }

    public List<ThingActivatorScanDeviceBean> getCurrentData() {
        ThingActivatorLogKt.logi("discoverDeviceList = " + discoverDeviceList, TAG);
        // Returns the manager's own list rather than a copy. Changes made through it, such as the
        // LIGHTNING tagging in startLightningScan, are seen by operateNotAdd and
        // hasBleDeviceInDiscoverList.
        return discoverDeviceList;
    }

    public ThingActivatorScanDeviceBean getCurrentThirdMatterDevice() {
        return currentThirdMatterDevice;
    }

    public Boolean hasBleDeviceInDiscoverList() {
        if (discoverDeviceList == null || discoverDeviceList.isEmpty()) {
            return false;
        }
        // Stops at the first Bluetooth-activated device. An empty list gives false.
        for (ThingActivatorScanDeviceBean scanedDevice : discoverDeviceList) {
            if (isBleTypeDevice(scanedDevice)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Handles the user declining to add the found devices. It marks each category present in the
     * list as dismissed, stops that part of the running scan, then clears the cache. Scan types
     * whose devices were not in the list keep running.
     */
    public synchronized void operateNotAdd() {
        List<ThingActivatorScanDeviceBean> discoverList = discoverDeviceList;
        List<ThingActivatorScanDeviceBean> zigbeeDeivceList = new ArrayList<>();
        for (ThingActivatorScanDeviceBean scanedDevice : discoverList) {
            // The Bluetooth part is stopped once, at the first Bluetooth-activated device, and the
            // flag then keeps the scan from including Bluetooth again.
            if (!hasPopBle && isBleTypeDevice(scanedDevice)) {
                hasPopBle = true;
                ThingActivatorLogKt.logi("stop part bluetooth scan", TAG);
                ThingActivatorCoreKit.INSTANCE.getScanDeviceManager().stopPartScan(mScanKey, ThingActivatorScanType.BLUETOOTH);
            }
            List<ThingDeviceActiveModeEnum> supportActivatorTypes = scanedDevice.getSupprotActivatorTypeList();
            // Every Lightning-capable device is collected, including ones tagged by
            // startLightningScan, so all of them can have their Lightning status cancelled below.
            if (supportActivatorTypes.contains(ThingDeviceActiveModeEnum.LIGHTNING)) {
                hasPopLightning = true;
                zigbeeDeivceList.add(scanedDevice);
                ThingActivatorLogKt.logi("stop part lightning scan", TAG);
                ThingActivatorCoreKit.INSTANCE.getScanDeviceManager().stopPartScan(mScanKey, ThingActivatorScanType.LIGHTNING);
            }
            // Entries with Matter info here are Thing Matter devices, because third-party ones
            // never enter the list. One such entry is enough to dismiss Matter.
            if (!hasPopThingMatter && scanedDevice.getMatterInfoExtra() != null) {
                hasPopThingMatter = true;
                ThingActivatorLogKt.logi("stop part matter scan", TAG);
                ThingActivatorCoreKit.INSTANCE.getScanDeviceManager().stopPartScan(mScanKey, ThingActivatorScanType.MATTER);
            }
        }
        // The held third-party device is recorded by ID, once only, so deviceFound skips it in
        // later scans.
        if (currentThirdMatterDevice != null) {
            if (!hasPopThirdMatterList.contains(currentThirdMatterDevice.getUniqueId())) {
                hasPopThirdMatterList.add(currentThirdMatterDevice.getUniqueId());
            }
            ThingActivatorLogKt.logi("third MatterList = " + hasPopThirdMatterList, TAG);
        }

        if (!zigbeeDeivceList.isEmpty()) {
            ThingActivatorCoreKit.INSTANCE.getActiveManager().canelLightningDeviceStatus(zigbeeDeivceList);
        }
        // Pending 300 ms refreshes are removed before the cache is cleared, so a queued refresh
        // does not fire after the dismissal.
        stopHandler();
        this.clearCache();

    }

    /**
     * Opens the discovery screen when something was found. It stays closed only if all three
     * categories were dismissed and no undismissed third-party device is held. For example, with
     * Bluetooth and Lightning dismissed but Matter not, any found device opens the screen.
     */
    public void popResponseView(Activity activity) {
        ThingActivatorLogKt.logi("popResponseView : discoverDeviceIdList = " + discoverDeviceIdList + " , currentThirdMatterDevice = " + currentThirdMatterDevice, TAG);
        if (activity == null) {
            return;
        }
        if (!discoverDeviceIdList.isEmpty() || currentThirdMatterDevice != null) {
            ThingActivatorLogKt.logi("popResponseView: hasPopBle = " + hasPopBle + " ,hasPopLightning = " + hasPopLightning
                    + " ,hasPopThingMatter = " + hasPopThingMatter + " ,hasThirdMatterDevice = " + hasThirdMatterDevice(),TAG);
            if (hasPopBle && hasPopLightning && hasPopThingMatter && !hasThirdMatterDevice()) {
                return;
            }
            ThingDeviceDiscoverActivity.startDiscoverAction(activity);
            ThingActivatorEventPointsUploadKit.getInstance().discoverPopWindowExpose();
        }

    }

    /**
     * Replays the current state to a newly registered observer. A non-empty list takes precedence,
     * so a held third-party device is reported only when the list is empty.
     */
    public void registerDataChangedListener(ScanDeviceObserver changedListener) {
        mChangedListener = changedListener;
        if (!discoverDeviceList.isEmpty()) {
            mChangedListener.listUpdate();
        } else if (currentThirdMatterDevice != null) {
            mChangedListener.foundThirdMatter(currentThirdMatterDevice);
        }
    }

    /**
     * Runs a Bluetooth search limited to single-QR devices through the same callback and cache. It
     * requires fine location permission instead of the check used by startScan.
     */
    public void startFilterQRTypeScan(IResponse response){
        stopScan();
        this.clearCache();
        this.response = response;
        List<ScanType> scanTypeList = new ArrayList<>();
        // If any condition fails, no search starts. mScanKey then stays null from stopScan, so
        // only the response is stored.
        if (BluetoothUtils.isSupportBluetooth() && BluetoothUtils.isBluetoothEnabled() && PermissionUtil.checkSinglePermission(Manifest.permission.ACCESS_FINE_LOCATION, ThingSdk.getApplication())) {
            scanTypeList.add(ScanType.SINGLE_QR);
            mScanKey = ThingActivatorCoreKit.INSTANCE.getScanDeviceManager().startBlueToothDeviceSearch(SCAN_TIMEOUT, scanTypeList, thingActivatorScanCallback);
        }
    }

    /**
     * Searches for Lightning devices of the current space and only marks entries already in the
     * discovered list as Lightning-capable. It keeps its own key and does not add devices, notify
     * the observer or call the response.
     */
    public void startLightningScan() {
        ThingActivatorLogKt.logw("---- startLightningScan ---- " ,TAG);

        List<String> searchIds = new ArrayList<>();

        long homeId = SDKOperateManager.INSTANCE.getSpaceId();
        List<String> lightningRouter = SDKOperateManager.INSTANCE.getLigtningRouterDeviceIds(homeId);
        ThingActivatorLogKt.logw("---- startLightningScan ---- \uff0clightningRouter = " + lightningRouter.size() ,TAG);
        // Router IDs are preferred. The plain Lightning device IDs are used only when the space
        // has no routers.
        if (!lightningRouter.isEmpty()) {
            searchIds.addAll(lightningRouter);
        } else {
            List<String> lightningDevice = SDKOperateManager.INSTANCE.getLightningDeviceIds(homeId);
            if (!lightningDevice.isEmpty()) {
                searchIds.addAll(lightningDevice);
            }
        }
        ThingActivatorLogKt.logw("---- startLightningScan ---- \uff0csearchIds = " + searchIds.size() ,TAG);
        // With no IDs no search starts and mLightningScanKey keeps its earlier value.
        if (!searchIds.isEmpty()) {
            mLightningScanKey = ThingActivatorCoreKit.INSTANCE.getScanDeviceManager()
                    .startLightningDeviceSearch(
                            searchIds,
                            SCAN_TIMEOUT,
                            new ThingActivatorScanCallback() {
                                @Override
                                public void scanFailure(@NonNull ThingActivatorScanFailureBean failureBean) {

                                }

                                @Override
                                public void deviceFound(@NonNull ThingActivatorScanDeviceBean bean) {
                                    // A found device that is not already in the list is ignored. A
                                    // matching entry gains LIGHTNING in its supported modes, which
                                    // makes operateNotAdd treat it as a Lightning device.
                                    List<ThingActivatorScanDeviceBean> currentList = getCurrentData();
                                    for (ThingActivatorScanDeviceBean currentBean : currentList) {
                                        if (TextUtils.equals(currentBean.getUniqueId(), bean.getUniqueId())) {
                                            currentBean.getSupprotActivatorTypeList().add(ThingDeviceActiveModeEnum.LIGHTNING);
                                            break;
                                        }
                                    }
                                }

                                @Override
                                public void deviceRepeat(@NonNull ThingActivatorScanDeviceBean bean) {

                                }

                                @Override
                                public void deviceUpdate(@NonNull ThingActivatorScanDeviceBean bean) {
                                }


                                @Override
                                public void scanFinish() {
                                }
                            });
        }
    }

    public void stopHandler() {
        // Removes every pending callback on the main handler, including the delayed listUpdate
        // refreshes.
        mMainHandler.removeCallbacksAndMessages(null);
    }

    public void stopLightningScan() {
        L.d(TAG, "stopLightningScan: ");
        // The key is not cleared afterwards, so a later call passes the same key again.
        if (mLightningScanKey != null) {
            ThingActivatorCoreKit.INSTANCE.getScanDeviceManager().stopScan(mLightningScanKey);
        }
    }

    public void stopScan() {
        ThingActivatorLogKt.logi("---------- stopScan ---------", TAG);
        // Passes the current key even when it is already null.
        ThingActivatorCoreKit.INSTANCE.getScanDeviceManager().stopScan(mScanKey);
        // A null key is the stopped marker that deviceFound checks before accepting a result.
        mScanKey = null;
    }

    /**
     * Receives discovery changes. listUpdate arrives through the main handler after a delay, while
     * foundThirdMatter is invoked directly from the scan callback or from
     * registerDataChangedListener.
     */
    public interface ScanDeviceObserver {
        /**
         *  列表刷新
         */
        void listUpdate();

        /**
         *  发现新的第三方Matter设备
         */
        void foundThirdMatter(ThingActivatorScanDeviceBean currentDeivce);
    }
}
