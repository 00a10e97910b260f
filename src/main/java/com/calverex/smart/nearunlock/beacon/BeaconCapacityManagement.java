/*
 * Keeps one process-wide instance that runs a Bluetooth LE scan whose results the system delivers
 * through a PendingIntent to BleUnLockIBeaconScanReceiver, not through a callback. Each scan entry
 * point first builds the shared PendingIntent and ScanSettings if they are missing. It then
 * rebuilds the filter list from the near-unlock entries stored by LockGeoFenceUtil, stops any scan
 * tied to the same PendingIntent, and starts again only if at least one filter exists.
 * addScanFilterLogic also stops first and calls its listener before the rebuild.
 * removeScanFilterLogic deletes the device's stored entry first, so the rebuilt list leaves it
 * out.
 */
package com.calverex.smart.nearunlock.beacon;

import android.app.PendingIntent;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.nearunlock.receiver.BleUnLockIBeaconScanReceiver;
import com.calverex.smart.nearunlock.util.LockGeoFenceUtil;
import com.calverex.smart.nearunlock.util.ScanFilterUtil;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * beacon 扫描能力管理
 */
public class BeaconCapacityManagement {
    private final static String TAG = "BeaconCapacityManagement";

    /**
     * Created once and reused, so stopScan and startScan always receive the same PendingIntent and
     * a later stop cancels a scan started by an earlier call.
     */
    private PendingIntent mScanCallbackIntent;
    private ScanSettings mScanSettings;
    /**
     * volatile so that the double-checked locking in getInstance never hands out a reference to a
     * partly built instance.
     */
    private volatile static BeaconCapacityManagement sInstance;

    private BeaconCapacityManagement() {
    }

    public static BeaconCapacityManagement getInstance() {
        if (sInstance == null) {
            synchronized (BeaconCapacityManagement.class) {
                // Re-checked under the lock because two threads can both pass the outer check;
                // only the first to enter creates the instance.
                if (sInstance == null) {
                    sInstance = new BeaconCapacityManagement();
                }
            }
        }
        return sInstance;
    }

    @RequiresApi(api = Build.VERSION_CODES.S)
    private void initScanCallbackIntent(Context context) {
        if (mScanCallbackIntent == null) {
            // From Android 12 a mutability flag must be given explicitly; FLAG_MUTABLE lets the
            // system add the scan results to the broadcast intent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // With FLAG_UPDATE_CURRENT and request code 1, a matching existing PendingIntent
                // is reused with its extras replaced, not duplicated.
                mScanCallbackIntent = PendingIntent.getBroadcast(context, 1,
                        new Intent(context, BleUnLockIBeaconScanReceiver.class),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            } else {
                mScanCallbackIntent = PendingIntent.getBroadcast(context, 1,
                        new Intent(context, BleUnLockIBeaconScanReceiver.class),
                        PendingIntent.FLAG_UPDATE_CURRENT);
            }
        }

        if (null == mScanSettings) {
            // Low-latency mode with aggressive matching and every match reported favours fast
            // detection over battery, and setLegacy(true) limits results to legacy (non-extended)
            // advertisements.
            mScanSettings = new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                    .setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE)
                    .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                    .setLegacy(true)
                    .build();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.S)
    private void registerBeaconListener() {
        L.d(TAG, "registerBeaconListener called.");
        List<ScanFilter> scanFilters = new ArrayList<>();
        // Only the keys are used, each taken as a uuid that yields one ScanFilter; the map values
        // play no part here.
        Map<String, String> scanFilterMap = LockGeoFenceUtil.getAllNearUnlockInfo();
        if (scanFilterMap != null && scanFilterMap.size() > 0) {
            for (String uuid : scanFilterMap.keySet()) {
                scanFilters.add(ScanFilterUtil.getScanFilter(uuid));
            }
        }
        // 先停止 --> 然后再开启
        ThingHomeSdk.getBleOperator().stopScan(mScanCallbackIntent);
        // With no stored entries the scan stays stopped, so removing the last device ends scanning
        // entirely.
        if (scanFilters.size() <= 0) {
            return;
        }
        // 开启
        ThingHomeSdk.getBleOperator().startScan(scanFilters, mScanSettings, mScanCallbackIntent);
    }

    /**
     * Called after the running scan is stopped and before the filter list is rebuilt, so anything
     * the callee stores in the meantime is included in the new scan.
     */
    public interface OnAddScanFilterListener {
        void onScanReady();
    }

    @RequiresApi(api = Build.VERSION_CODES.S)
    public void addScanFilterLogic(Context context, @NonNull DeviceBean deviceBean, OnAddScanFilterListener onAddScanFilterListener) {
        initScanCallbackIntent(context);
        String devId = deviceBean.getDevId();
        // An empty device id still initialises the shared objects but leaves the scan untouched.
        if (TextUtils.isEmpty(devId)) return;
        L.e(TAG, "addScanFilterLogic called with devId = " + devId + ", uuid = " + deviceBean.uuid + ", category = " + deviceBean.getProductBean().getCategory());
        // 先停止
        ThingHomeSdk.getBleOperator().stopScan(mScanCallbackIntent);
        if (onAddScanFilterListener != null) {
            onAddScanFilterListener.onScanReady();
        }
        // 注册监听器
        registerBeaconListener();
    }


    @RequiresApi(api = Build.VERSION_CODES.S)
    public void removeScanFilterLogic(Context context, String devId) {
        initScanCallbackIntent(context);
        // An empty id changes nothing beyond initialising the shared intent and settings.
        if (TextUtils.isEmpty(devId)) return;
        L.i(TAG, "removeScanFilterLogic called with devId = " + devId);
        // 清除该设备的搜索配置
        LockGeoFenceUtil.clearDevNearUnlockInfo(devId);
        // 注册监听器
        registerBeaconListener();
    }


    /**
     * 扫描逻辑
     */
    @RequiresApi(Build.VERSION_CODES.S)
    public void rescan(Context context) {
        // Restarts the scan from whatever entries are already stored, without adding or removing
        // any.
        initScanCallbackIntent(context);
        // 注册监听器
        registerBeaconListener();
    }
}
