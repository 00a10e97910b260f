/*
 * Keeps one data center per device id in a process-wide singleton, creating it on first request
 * and shutting it down when it is removed. getDataCenter and destroyDataCenter both lock on the
 * class object while they touch the shared map, so concurrent callers for the same id get one
 * instance. An empty id never reaches the map: lookups get a shared no-op center and removals are
 * ignored.
 */
package com.calverex.sensor.dataCenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.Nullable;

import com.calverex.sensor.dataCenter.callback.RequestDataCallback;
import com.calverex.sensor.dataCenter.core.IThingSensorDataCenter;
import com.calverex.sensor.dataCenter.core.ThingSensorDataCenter;
import com.calverex.sensor.dataCenter.core.ThingSensorTemHumDBType;
import com.calverex.sensor.dataCenter.db.dao.SensorDataResult;
import com.calverex.sensor.dataCenter.util.LogUtil;

import java.util.List;
import java.util.Map;

/**
 * 数据中心管理器
 *
 * 这里是操作不同设备的数据中心，一个设备创建一个数据中心
 */
public class ThingSensorDataCenterManager {

    private static final String TAG = "ThingSensorDataCenterManager";

    /**
     * Keyed by device id. It is only read or changed inside the class-level lock, because ArrayMap
     * is not thread-safe.
     */
    private final Map<String, IThingSensorDataCenter> map = new ArrayMap<>();

    /**
     * Null-object center returned for an empty id. It only logs, and its queryData returns null,
     * so callers must handle a null result.
     */
    private static final IThingSensorDataCenter EMPTY = new IThingSensorDataCenter() {
        @Override
        public void onExit() {
            LogUtil.i(TAG + "-- EMPTY onExit");
        }

        @Override
        public @Nullable SensorDataResult queryData(ThingSensorTemHumDBType type, long start, long end,
                List<Long> invalidTimestamps) {
            LogUtil.i(TAG + "-- EMPTY queryData");
            return null;
        }

        @Override
        public void startSyncDataWithMemoryCache(int splitTime, RequestDataCallback callback) {
            LogUtil.i(TAG + "-- EMPTY startSyncDataWithMemoryCache splitTime=" + splitTime);
        }
    };

    private ThingSensorDataCenterManager() {
    }

    /**
     * 注销数据中心
     */
    public void destroyDataCenter(String devId) {
        if (TextUtils.isEmpty(devId)) {
            return;
        }
        // onExit runs while the lock is held, so a concurrent getDataCenter for the same id waits
        // until the old center has exited before a new one is built.
        synchronized (ThingSensorDataCenterManager.class) {
            IThingSensorDataCenter thingSensorDataCenter = map.remove(devId);
            if (thingSensorDataCenter != null) {
                thingSensorDataCenter.onExit();
            }
        }
    }

    /**
     * 根据设备id获取数据中心实例
     */
    public IThingSensorDataCenter getDataCenter(Context context, String devId) {
        if (TextUtils.isEmpty(devId)) {
            return EMPTY;
        }
        synchronized (ThingSensorDataCenterManager.class) {
            IThingSensorDataCenter iThingSensorDataCenter = map.get(devId);
            // The context is used only when the id has no center yet. Later calls get the existing
            // instance, whatever context they pass.
            if (iThingSensorDataCenter == null) {
                iThingSensorDataCenter = new ThingSensorDataCenter(context, devId);
                map.put(devId, iThingSensorDataCenter);
            }
            return iThingSensorDataCenter;
        }
    }

    /**
     * Holder idiom: the JVM initializes INSTANCE on first access to Holder, with no extra locking.
     */
    public static final class Holder {
        public static final ThingSensorDataCenterManager INSTANCE = new ThingSensorDataCenterManager();

        private Holder() {
        }
    }

    public static ThingSensorDataCenterManager getInstance() {
        return Holder.INSTANCE;
    }
}
