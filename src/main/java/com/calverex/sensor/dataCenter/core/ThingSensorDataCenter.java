package com.calverex.sensor.dataCenter.core;

import android.content.Context;

import androidx.annotation.Nullable;

import com.calverex.sensor.dataCenter.ble.ThingSensorDataCenterDeviceManager;
import com.calverex.sensor.dataCenter.callback.RequestDataCallback;
import com.calverex.sensor.dataCenter.cloud.ThingSensorDataCenterCloudManager;
import com.calverex.sensor.dataCenter.db.ThingSensorDataCenterDbManager;
import com.calverex.sensor.dataCenter.db.dao.SensorDataResult;
import com.calverex.sensor.dataCenter.util.LogUtil;
import com.calverex.sensor.dataCenter.util.SensorThreadPoolUtil;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 一个设备的数据中心: its readings in the database, filled from the cloud's history and then from
 * the records the device holds.
 */
public class ThingSensorDataCenter implements IThingSensorDataCenter {

    private static final String TAG = "ThingSensorDataCenter";

    private final SensorThreadPoolUtil mThreadPoolUtil;
    private final ThingSensorDataCenterDbManager mDbManager;
    private final ThingSensorDataOptimizationManager mOptimizationManager;
    private final ThingSensorDataCenterCloudManager mCloudManager;
    private final ThingSensorDataCenterDeviceManager mDeviceManager;

    public ThingSensorDataCenter(Context context, String devId) {
        mThreadPoolUtil = new SensorThreadPoolUtil();
        mDbManager = new ThingSensorDataCenterDbManager(context, devId);
        mOptimizationManager = new ThingSensorDataOptimizationManager(0);
        mCloudManager = new ThingSensorDataCenterCloudManager(devId, mThreadPoolUtil, mDbManager, mOptimizationManager);
        mDeviceManager = new ThingSensorDataCenterDeviceManager(devId, mThreadPoolUtil, mDbManager, mOptimizationManager);
    }

    @Override
    public void onExit() {
        LogUtil.i(TAG + "--onExit");
        mCloudManager.onDestroy();
        mDeviceManager.onDestroy();
        mThreadPoolUtil.shutdown();
        mDbManager.closeDb();
    }

    @Nullable
    @Override
    public SensorDataResult queryData(ThingSensorTemHumDBType type, long start, long end, List<Long> invalidTimestamps) {
        return mDbManager.syncQuery(type, start, end, invalidTimestamps);
    }

    /**
     * Fills the database on a worker thread: the cloud's temperature, then humidity history, then
     * the device's records; the callback hears the end. splitTime is in ms.
     */
    @Override
    public void startSyncDataWithMemoryCache(int splitTime, RequestDataCallback callback) {
        mOptimizationManager.setSplitTime(splitTime);
        mCloudManager.resetRequestStatus();
        mDeviceManager.resetRequestStatus();
        new Thread(() -> {
            try {
                for (ThingSensorTemHumDBType type : new ThingSensorTemHumDBType[]{ThingSensorTemHumDBType.TEM, ThingSensorTemHumDBType.HUM}) {
                    CountDownLatch cloudLatch = new CountDownLatch(1);
                    mCloudManager.startRequestCloudData(cloudLatch, type, callback);
                    cloudLatch.await();
                }
                CountDownLatch deviceLatch = new CountDownLatch(1);
                mDeviceManager.startRequestDeviceData(deviceLatch, callback);
                deviceLatch.await();
                mDeviceManager.insertDeviceDataToDb();
            } catch (InterruptedException e) {
                LogUtil.e(TAG + "--startSyncDataWithMemoryCache interrupted");
                callback.onRequestDataFail(ThingSensorTemHumDBType.ALL, -1, "interrupted");
                return;
            }
            if (mCloudManager.isAllRequestFailed() && mDeviceManager.isRequestIsFailed()) {
                callback.onRequestDataFail(ThingSensorTemHumDBType.ALL, -1, "no data from the cloud or the device");
            } else {
                callback.onRequestDataSuccess();
            }
        }, TAG).start();
    }
}
