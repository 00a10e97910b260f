/*
 * Synchronizes one device's sensor history from the cloud into the local database in 30-day
 * windows. startRequestCloudData runs startFetchCloudData on a pool thread. That method starts one
 * CheckTemHumDataRunnable per window, newest first, and waits on a latch until every window
 * finishes before the caller's latch is released. A window is skipped when the database already
 * records it as complete, and accepted when local and cloud counts differ by at most one.
 * Otherwise updateLocalDbData downloads it again page by page, optimizes it and inserts it. The
 * volatile isDestroy flag, set by onDestroy, stops pending work, and isRequestFailed collects page
 * failures until resetRequestStatus clears it.
 */
package com.calverex.sensor.dataCenter.cloud;

import com.calverex.sensor.dataCenter.callback.RequestDataCallback;
import com.calverex.sensor.dataCenter.cloud.bean.SenseDataItemRes;
import com.calverex.sensor.dataCenter.cloud.bean.SenseDataQueryResultRes;
import com.calverex.sensor.dataCenter.cloud.business.ISensorCloudDataBusiness;
import com.calverex.sensor.dataCenter.cloud.business.SensorCloudDataBusinessFactory;
import com.calverex.sensor.dataCenter.core.ThingSensorDataOptimizationManager;
import com.calverex.sensor.dataCenter.core.ThingSensorTemHumDBType;
import com.calverex.sensor.dataCenter.db.ThingSensorDataCenterDbManager;
import com.calverex.sensor.dataCenter.db.entity.SensorDataEntity;
import com.calverex.sensor.dataCenter.db.entity.SensorDayDataEntity;
import com.calverex.sensor.dataCenter.util.LogUtil;
import com.calverex.sensor.dataCenter.util.SensorThreadPoolUtil;
import com.calverex.sensor.dataCenter.util.StringUtil;
import com.calverex.sensor.dataCenter.util.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ThingSensorDataCenterCloudManager {

    private final String TAG = "ThingSensorDataCenterCloudManager";

    private final String mDevId;

    /**
     * Written by onDestroy and startRequestCloudData and read by pool threads before each page and
     * cloud call, hence volatile; once true, windows stop before their next request.
     */
    private volatile boolean isDestroy = false;

    /**
     * Set by any window whose page request gives a null result or a null data list, and cleared
     * only by resetRequestStatus.
     */
    private volatile boolean isRequestFailed = false;

    private final SensorThreadPoolUtil mThreadPoolUtil;

    private final ThingSensorDataCenterDbManager mDbManager;

    private final ISensorCloudDataBusiness mSensorCloudDataBusiness;

    private final ThingSensorDataOptimizationManager mOptimizationManager;

    public ThingSensorDataCenterCloudManager(String devId,
        SensorThreadPoolUtil threadPoolUtil,
        ThingSensorDataCenterDbManager dbManager,
        ThingSensorDataOptimizationManager optimizationManager) {
        this.mDevId = devId;
        this.mThreadPoolUtil = threadPoolUtil;
        this.mDbManager = dbManager;
        this.mOptimizationManager = optimizationManager;
        // The cloud business object comes from the factory here and belongs to this manager;
        // onDestroy forwards to it.
        this.mSensorCloudDataBusiness = SensorCloudDataBusinessFactory.create();
    }

    /**
     * 开始请求云端数据
     */
    public void startRequestCloudData(final CountDownLatch countDownLatch, final ThingSensorTemHumDBType type, final RequestDataCallback callback) {
        // Clears a destroy from an earlier run so the same manager can sync again.
        isDestroy = false;
        LogUtil.e("ThingSensorDataCenterCloudManager--startRequestCloudData  start");
        mThreadPoolUtil.startThread(new Runnable() {
            @Override public void run() {
                long startTime = System.currentTimeMillis();
                // The caller's latch is counted down in finally, so a caller waiting on it is
                // released even if the fetch throws.
                try {
                    startFetchCloudData(type);
                } finally {
                    countDownLatch.countDown();
                    LogUtil.e("ThingSensorDataCenterCloudManager--startRequestCloudData end cost:" + (System.currentTimeMillis() - startTime));
                }
            }
        });
    }

    /**
     * 开始从云端同步数据
     */
    private void startFetchCloudData(ThingSensorTemHumDBType type) {
        LogUtil.e("ThingSensorDataCenterCloudManager--⚠️⚠️⚠️  start  FetchCloudData  type=" + type.name());
        // 2020-01-01 00:00:00 UTC
        long startTime = 1577836800000L;
        // 30 days
        long monthTime = 2592000000L;
        long nowTime = System.currentTimeMillis();
        // Number of 30-day windows from the fixed start to now, rounded up so the partial current
        // window counts; for example 65 elapsed days give ceil(65 / 30) = 3 windows.
        int num = (int) Math.ceil((nowTime - startTime) * 1.0 / monthTime);
        LogUtil.e("ThingSensorDataCenterCloudManager--startFetchCloudData  loopCount=" + num);
        CountDownLatch countDownLatch = new CountDownLatch(num);
        int started = 0;
        try {
            int lastInt = num - 1;
            // newest month first, it gets interval 0
            for (int i = num - 1; i >= 0; i--) {
                int interval = lastInt - i;
                // i is promoted to long before the multiply, so the offset cannot overflow int;
                // with num = 3, i = 2 gives interval 0 and the window from start + 60 days to
                // start + 90 days, which reaches past now.
                long monthStartTime = startTime + i * monthTime;
                CheckTemHumDataRunnable checkTemHumDataRunnable =
                    new CheckTemHumDataRunnable(interval, countDownLatch, type, monthStartTime, monthStartTime + monthTime);
                mThreadPoolUtil.startThread(checkTemHumDataRunnable);
                // Counts only tasks handed to the pool, so the catch block knows how many latch
                // counts no task will make.
                started++;
            }
        } catch (Exception e) {
            LogUtil.e("ThingSensorDataCenterCloudManager--" + "startFetchCloudData  error=" + e.getMessage());
            // Windows whose task never started are counted down here.
            for (int k = started; k < num; k++) {
                countDownLatch.countDown();
            }
        } finally {
            try {
                // This waits until every window task has counted down. Each started task does so
                // in its own finally block.
                countDownLatch.await();
            } catch (InterruptedException e) {
                // An interrupt ends the wait early, and the method returns while windows may still
                // be running.
                e.printStackTrace();
            }
        }
        LogUtil.e("ThingSensorDataCenterCloudManager--⚠️⚠️⚠️  end  FetchCloudData  type=" + type.name());
    }

    /**
     * Returns true once any page request has failed since the last resetRequestStatus.
     */
    public boolean isAllRequestFailed() {
        return isRequestFailed;
    }

    /**
     * Only raises the flag; a task already inside a cloud or database call finishes that call
     * before it sees the flag and returns.
     */
    public void onDestroy() {
        LogUtil.i(TAG + "--" + "onDestroy");
        isDestroy = true;
        mSensorCloudDataBusiness.onDestroy();
    }

    /**
     * Checks one time window from mStartTime to mEndTime for one data type and refreshes it when
     * needed. mNum is the window's distance from the newest window, so 0 marks the newest, still
     * filling window. That window is never recorded as complete and is therefore checked on every
     * run.
     */
    public class CheckTemHumDataRunnable implements Runnable {

        protected int mNum;

        protected long mStartTime;

        protected long mEndTime;

        protected ThingSensorTemHumDBType mType;

        /**
         * Shared by every window task of one fetch; each run counts it down exactly once.
         */
        protected volatile CountDownLatch mCountDownLatch;

        public CheckTemHumDataRunnable(int num,
            final CountDownLatch countDownLatch,
            ThingSensorTemHumDBType type, long startTime, long endTime) {
            this.mNum = num;
            this.mStartTime = startTime;
            this.mEndTime = endTime;
            this.mType = type;
            this.mCountDownLatch = countDownLatch;
        }

        public void run() {
            LogUtil.e("ThingSensorDataCenterCloudManager--⏰  CheckTemHumDataRunnable  type=" + mType.name() + ",mNum=" + mNum + "," + "start");
            try {
                boolean dbIsExist = mDbManager.syncExistRecord(mType, mStartTime, mEndTime);
                // Older windows with a completion record are skipped without any cloud call; the
                // newest window ignores the record.
                if (mNum != 0 && dbIsExist) {
                    LogUtil.i("ThingSensorDataCenterCloudManager--"
                        + "😊  CheckTemHumDataRunnable exist type="
                        + mType.name()
                        + ",Time="
                        + TimeUtil.getNowTime(mStartTime)
                        + "--"
                        + TimeUtil.getNowTime(mEndTime)
                        + ",mNum="
                        + mNum);
                    return;
                }
                long dbSensorDataCount = mDbManager.syncCountByTs(mType, mStartTime, mEndTime);
                long cloudSensorDataCount = syncRequestCloudSensorDataCount(mDevId, mType, mStartTime, mEndTime);
                LogUtil.i("ThingSensorDataCenterCloudManager--"
                    + "😊  CheckTemHumDataRunnable  type="
                    + mType.name()
                    + "  dbSensorDataCount="
                    + dbSensorDataCount
                    + ",cloudSensorDataCount="
                    + cloudSensorDataCount
                    + ",Time="
                    + TimeUtil.getNowTime(mStartTime)
                    + "--"
                    + TimeUtil.getNowTime(mEndTime)
                    + ",mNum="
                    + mNum);
                // A difference of up to one sample between the cloud and local counts is treated
                // as in sync. A count of -1, which the count request returns after destroy, takes
                // the download path, where updateLocalDbData then returns at once.
                if (cloudSensorDataCount != -1 && Math.abs(cloudSensorDataCount - dbSensorDataCount) <= 1) {
                    if (mNum != 0) {
                        // Recording completion lets later runs skip this window at the existence
                        // check.
                        mDbManager.syncInsertRecord(mType, mStartTime, mEndTime);
                    }
                } else {
                    updateLocalDbData(mNum, mType, mStartTime, mEndTime);
                }
            } finally {
                LogUtil.e("ThingSensorDataCenterCloudManager--" + "⏰ CheckTemHumDataRunnable  type=" + mType.name() + ",mNum=" + mNum + "," + "end");
                // In finally, so the fetch thread's await is released even when a database or
                // cloud call throws.
                mCountDownLatch.countDown();
            }
        }

        /**
         * 更新本地数据库数据
         */
        private void updateLocalDbData(int mNum, ThingSensorTemHumDBType type, long startTime, long endTime) {
            LogUtil.i("ThingSensorDataCenterCloudManager--" + "updateLocalDbData  isDestroy=" + isDestroy);
            if (isDestroy) {
                return;
            }
            boolean hasNext = true;
            String lastRowKey = null;
            // The request is widened by the split time on each side so the optimization sees
            // neighbouring samples; results are trimmed back to the window further down.
            long reqStartTs = startTime - mOptimizationManager.getSplitTime();
            long reqEndTs = endTime + mOptimizationManager.getSplitTime();
            int pullDataLimit = 5000;
            // insertDbList carries the last raw sample of the previous page, and lastDayList
            // carries the samples of the previous page's trailing day that were held back.
            SensorDataEntity insertDbList = null;
            List<SensorDataEntity> lastDayList = null;
            while (hasNext) {
                if (isDestroy) {
                    return;
                }
                SenseDataQueryResultRes senseDataQueryResultRes = syncRequestCloudSensorData(mDevId, type, reqStartTs, reqEndTs, lastRowKey, pullDataLimit);
                // A null result ends this window without a completion record, so the next run
                // downloads it again; the failure is flagged for isAllRequestFailed.
                if (senseDataQueryResultRes == null || senseDataQueryResultRes.getDataList() == null) {
                    isRequestFailed = true;
                    LogUtil.e("ThingSensorDataCenterCloudManager--" + "😭  updateLocalDbData  senseDataQueryResultRes  is  null");
                    return;
                }
                // hasNext and lastRowKey form the paging cursor sent with the next request.
                hasNext = senseDataQueryResultRes.getHasNext();
                lastRowKey = senseDataQueryResultRes.getLastRowKey();
                List<SensorDataEntity> sensorDataEntityList = convertSensorDataEntity(senseDataQueryResultRes.getDataList());
                LogUtil.e("ThingSensorDataCenterCloudManager--insetTemDataToDb  size=" + sensorDataEntityList.size());
                // the last item of the previous page is put in front for the optimization
                if (insertDbList != null) {
                    sensorDataEntityList.add(0,insertDbList);
                }
                // The carried sample lets the optimization compare this page's first sample with
                // its predecessor; it is removed again right after, so the day aggregation and the
                // next carry see only this page's samples.
                List<SensorDataEntity> insertRealDataList = mOptimizationManager.startOptimizationData(sensorDataEntityList);
                if (insertDbList != null) {
                    sensorDataEntityList.remove(0);
                    insertDbList = null;
                }
                if (sensorDataEntityList.size() > 0) {
                    // Taken before held-back day samples are prepended and before the trailing day
                    // is cut off, so it is the last sample of this page itself; an empty page
                    // leaves no carry.
                    insertDbList = sensorDataEntityList.get(sensorDataEntityList.size() - 1);
                }
                if (lastDayList != null) {
                    LogUtil.d("ThingSensorDataCenterCloudManager","lastDayList size:"+lastDayList.size());
                    // Putting the held-back samples in front rebuilds the day the previous page
                    // cut off, so its day aggregate covers all of its samples.
                    sensorDataEntityList.addAll(0,lastDayList);
                }
                // the last, possibly incomplete day is kept for the next page
                if (hasNext) {
                    // Cuts the trailing day off this page so it is aggregated together with the
                    // next page; on the last page nothing is held back.
                    lastDayList = computeLastDayList(sensorDataEntityList);
                } else {
                    lastDayList = null;
                }

                // Both lists are trimmed to the window, undoing the split-time widening; samples
                // exactly at the bounds are kept.
                removeItemExcludeTime(sensorDataEntityList, startTime, endTime);
                removeItemExcludeTime(insertRealDataList, startTime, endTime);

                List<SensorDayDataEntity> realDatDayaEntityList = mOptimizationManager.startOptimizationDayData(sensorDataEntityList);
                if (sensorDataEntityList.size() > 0){
                    LogUtil.d("ThingSensorDataCenterCloudManager","insertDbList realDataSize:"+sensorDataEntityList.size()+" notRealDataSize:"+insertRealDataList.size());
                }
                // The page's raw samples and day aggregates are written in one call.
                mDbManager.syncInsertData(type, insertRealDataList, realDatDayaEntityList);

                // The completion record is written only after the last page of an older window has
                // been inserted.
                if (mNum != 0 && !hasNext) {
                    mDbManager.syncInsertRecord(mType, mStartTime, mEndTime);
                }
            }
        }

        private List<SensorDataEntity> convertSensorDataEntity(List<SenseDataItemRes> dataList) {
            // Returns a new mutable list even for empty input, since the caller inserts into it.
            if (dataList == null || dataList.isEmpty()) {
                return new ArrayList<>();
            }
            List<SensorDataEntity> list = new ArrayList<>(dataList.size());
            for (SenseDataItemRes senseDataItemRes : dataList) {
                SensorDataEntity sensorDataEntity = new SensorDataEntity();
                sensorDataEntity.setTimestamp(senseDataItemRes.getTimestamp());
                sensorDataEntity.setValue(StringUtil.String2Float(senseDataItemRes.getValue()));
                // Every converted sample gets from = 1.
                sensorDataEntity.setFrom(1);
                list.add(sensorDataEntity);
            }
            return list;
        }

        /**
         * Expects ascending timestamps. It drops leading samples before startTs and trailing
         * samples after endTs, stopping at the first in-range sample from each side, so
         * out-of-range samples in the middle stay.
         */
        private void removeItemExcludeTime(List<SensorDataEntity> dataList, long startTs, long endTs) {
            for (Iterator<SensorDataEntity> iterator = dataList.iterator(); iterator.hasNext(); ) {
                if (iterator.next().timestamp < startTs) {
                    iterator.remove();
                } else {
                    break;
                }
            }
            for (int i = dataList.size() - 1; i >= 0; i--) {
                if (dataList.get(i).timestamp > endTs) {
                    dataList.remove(i);
                } else {
                    break;
                }
            }
        }

        /**
         * Removes and returns the run of samples at the end of the list that share one day; days
         * are whole multiples of 86,400,000 ms since the epoch, so they begin at UTC midnight. For
         * example, samples at day D 23:00, D+1 01:00 and D+1 02:00 return the last two and leave
         * the first. If every sample falls on one day, the whole list moves, and an empty list
         * returns an immutable empty list.
         */
        private List<SensorDataEntity> computeLastDayList(List<SensorDataEntity> dataList) {
            int firstEndIndex = dataList.size();
            long timeRange = TimeUnit.DAYS.toMillis(1);
            long nowDay = -1;
            for (int i = dataList.size() - 1; i >= 0; i--) {
                SensorDataEntity entity = dataList.get(i);
                long workingDay = entity.getTimestamp() / timeRange * timeRange;
                if (nowDay == -1) {
                    nowDay = workingDay;
                } else if (workingDay != nowDay) {
                    break;
                }
                firstEndIndex = i;
            }
            if (firstEndIndex < dataList.size()){
                int count = dataList.size() - firstEndIndex;
                List<SensorDataEntity> subDataList = new ArrayList<>(count);
                for (int i = 0; i < count; i ++){
                    // Removing at the same index repeatedly shifts the following samples down, so
                    // the returned list keeps ascending order.
                    subDataList.add(dataList.remove(firstEndIndex));
                }
                return subDataList;
            }
            return Collections.emptyList();
        }

        private SenseDataQueryResultRes syncRequestCloudSensorData(String devId, ThingSensorTemHumDBType type, long startTime, long endTime, String lastRowKey,
            int limit) {
            if (isDestroy) {
                // After destroy this returns an empty result instead of calling the cloud.
                return new SenseDataQueryResultRes();
            }
            return mSensorCloudDataBusiness.syncRequestCloudData(devId, type, startTime, endTime, lastRowKey, limit);
        }

        private long syncRequestCloudSensorDataCount(String devId, ThingSensorTemHumDBType type, long startTime, long endTime) {
            if (isDestroy) {
                return -1;
            }
            return mSensorCloudDataBusiness.syncRequestCloudDataCount(devId, type, startTime, endTime);
        }
    }

    /**
     * Clears the failure flag, so that isAllRequestFailed afterwards reports only later failures.
     */
    public void resetRequestStatus() {
        isRequestFailed = false;
    }
}
