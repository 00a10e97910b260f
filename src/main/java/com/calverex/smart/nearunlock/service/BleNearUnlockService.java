/*
 * Receives queued work intents and turns each into a near-unlock action on the main thread.
 * onHandleWork reads the "type" and "devId" extras and compares the type with the TYPE_ constants.
 * The find-device, connect and open-door types first mark the device as being dealt with in
 * LockGeoFenceUtil and then call NearUnlockBusinessLogic. The cancel type calls cancelNearUnlock
 * without touching that flag. Any other type, or a missing one, is dropped without action. Callers
 * queue work through the static enqueueWork, which always passes JOB_ID.
 */
package com.calverex.smart.nearunlock.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NearUnlockJobIntentService;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.nearunlock.manager.NearUnlockBusinessLogic;
import com.calverex.smart.nearunlock.util.LockGeoFenceUtil;

public class BleNearUnlockService extends NearUnlockJobIntentService {
    private static final String TAG = "BleNearUnlockService";
    /**
     * Passed with every enqueue from enqueueWork below, so all work for this service shares one
     * job id.
     */
    private static final int JOB_ID = 9578;
    // 设备靠近主动触发命令, DevId
    public static final String TYPE_FIND_DEVICE = "findDevice";
    // 设备靠近直接连接, DevId
    public static final String TYPE_CONNECT_DIRECTLY = "connect";
    // 设备靠近直接开门, DevId
    public static final String TYPE_OPEN_DOOR_DIRECTLY = "openDoor";

    // 取消 iBeacon 靠近开锁, DevId
    public static final String TYPE_CANCEL_IBEACON_NEAR_UNLOCK = "cancelIBeaconNearUnlock";

    private final Handler mHandler;

    {
        // The handler is bound to the main looper, so the posted business-logic calls run on the
        // main thread and not on the worker thread that runs onHandleWork.
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, BleNearUnlockService.class, JOB_ID, work);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        L.i(TAG, "onCreate: " + BleNearUnlockService.this.toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.i(TAG, "onDestroy: " + BleNearUnlockService.this.toString());
    }

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        // A missing "type" gives null, which TextUtils.equals matches against none of the
        // constants, so such an intent does nothing; devId may also be null and is passed on as
        // is.
        String type = intent.getStringExtra("type");
        final String devId = intent.getStringExtra("devId");
        L.i(TAG, "onHandleWork, type: " + type);
        if (TextUtils.equals(TYPE_CANCEL_IBEACON_NEAR_UNLOCK, type)) {
            L.e(TAG, "handle: " + TYPE_CANCEL_IBEACON_NEAR_UNLOCK + ", devId:" + devId);

            // The work is posted, so onHandleWork returns before the cancel runs.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    NearUnlockBusinessLogic.INSTANCE.cancelNearUnlock(devId);
                }
            });
        } else if (TextUtils.equals(TYPE_OPEN_DOOR_DIRECTLY, type)) {
            // 准备开门
            L.e(TAG, "handle: openDoorDirectly, devId: " + devId);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The flag is set before the call, so isDevNearUnlockInDealingStatus already
                    // reports true while openDoorDirectly runs; an empty devId is skipped by the
                    // setter but still reaches openDoorDirectly.
                    LockGeoFenceUtil.setDevInGeoFenceNearUnlockDealStatus(devId, true);
                    NearUnlockBusinessLogic.INSTANCE.openDoorDirectly(devId);
                }
            });
        } else if (TextUtils.equals(TYPE_CONNECT_DIRECTLY, type)) {
            // 去连接
            L.e(TAG, "handle: connectDirectly, devId: " + devId);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    LockGeoFenceUtil.setDevInGeoFenceNearUnlockDealStatus(devId, true);
                    NearUnlockBusinessLogic.INSTANCE.connectDevice(devId);
                }
            });
        } else if (TextUtils.equals(TYPE_FIND_DEVICE, type)) {
            // 接受扫描到ibeacon, 准备开门
            L.e(TAG, "handle: receive iBeacon from device, devId: " + devId);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    LockGeoFenceUtil.setDevInGeoFenceNearUnlockDealStatus(devId, true);
                    NearUnlockBusinessLogic.INSTANCE.findDevice(devId);
                }
            });
        }
    }
}
