package com.calverex.smart.nearunlock.receiver;

import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.nearunlock.manager.FindNotifyInstance;
import com.calverex.smart.nearunlock.service.BleNearUnlockService;
import com.calverex.smart.nearunlock.util.LockGeoFenceUtil;
import com.calverex.smart.nearunlock.util.ScanFilterUtil;

import java.util.ArrayList;

/**
 * Receives the system's iBeacon scan results for the locks' scan filters (and the notification's
 * cancel): a lock heard nearby starts its near-unlock flow, unless one is already running.
 */
public class BleUnLockIBeaconScanReceiver extends BroadcastReceiver {
    private static final String TAG = "BleUnLockIBeaconScanReceiver";
    private static final int MANUFACTURER_ID = 0X4C;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.equals("CANCEL_NOTIFY", intent.getAction())) {
            FindNotifyInstance.getInstance().closeNotify();
            return;
        }
        ArrayList<ScanResult> results = intent.getParcelableArrayListExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT);
        if (results == null) return;
        for (ScanResult result : results) {
            ScanRecord record = result.getScanRecord();
            byte[] data = record == null ? null : record.getManufacturerSpecificData(MANUFACTURER_ID);
            if (data == null) continue;
            String devId = LockGeoFenceUtil.getLocalDevId(ScanFilterUtil.manufacturerDataToUuid(data));
            if (TextUtils.isEmpty(devId) || LockGeoFenceUtil.isDevNearUnlockInDealingStatus(devId)) continue;
            L.i(TAG, "iBeacon of " + devId + " heard");
            Intent work = new Intent();
            work.putExtra("type", BleNearUnlockService.TYPE_FIND_DEVICE);
            work.putExtra("devId", devId);
            BleNearUnlockService.enqueueWork(context, work);
        }
    }
}
