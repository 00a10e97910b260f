/*
 * Room DAO over three tables: sensor_data holds raw readings, sensor_day_data holds per-day
 * aggregates, and sensor_data_record holds begin/end pairs. Room generates the abstract methods,
 * and the concrete ones combine them, some inside a transaction. query builds a SensorDataResult
 * from three parts: the raw rows in the range minus excluded timestamps, the min and max readings,
 * and the average. The min, max and average are computed over a range widened by one minute. For
 * ranges of a day or longer, those calculations split the range at multiples of 86,400,000 ms. The
 * partial days at the edges are read from raw data and the whole days from the day table.
 */
package com.calverex.sensor.dataCenter.db.dao;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.RawQuery;
import androidx.room.Transaction;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.calverex.sensor.dataCenter.db.entity.SensorDataEntity;
import com.calverex.sensor.dataCenter.db.entity.SensorDataRecordEntity;
import com.calverex.sensor.dataCenter.db.entity.SensorDayDataEntity;
import com.calverex.sensor.dataCenter.util.LogUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

@Dao
public abstract class SensorDataDao {

    static final String TAG = "SensorDataDao";

    /**
     * Both inserts commit together or not at all. Only the raw-row ids are returned; the day-row
     * ids are dropped.
     */
    @Transaction
    public List<Long> syncInsertSensorDataAndDayData(List<SensorDataEntity> dataList, List<SensorDayDataEntity> dayDataList){
        List<Long> insert=  syncInsertSensorData(dataList);
        syncInsertSensorDayData(dayDataList);
        return insert;
    }

    @Transaction
    public void deleteAll() {
        deleteSensorData();
        deleteSensorDayData();
        deleteSensorDataRecordData();
    }

    @Query("delete from sensor_data")
    public abstract void deleteSensorData();

    @Query("delete from sensor_day_data")
    public abstract void deleteSensorDayData();

    @Query("delete from sensor_data_record")
    public abstract void deleteSensorDataRecordData();

    @Query("select * from sensor_data where timestamp between :startTs and :endTs")
    public abstract List<SensorDataEntity> syncQueryData(long startTs, long endTs);

    /**
     * The union all returns two rows: first the row with the largest max_value, then the row with
     * the smallest min_value. SQLite fills the other columns of a bare max/min query from the row
     * holding that value. Callers skip any row whose timestamp is 0.
     */
    @Query("select *, max(max_value) as max_value from sensor_day_data where timestamp >= :startTs and timestamp < :endTs union all select *, min(min_value) as min_value from sensor_day_data where timestamp >= :startTs and timestamp < :endTs")
    public abstract List<SensorDayDataEntity> syncQueryDayDataMinMaxInternal(long startTs, long endTs);

    /**
     * Same two-row shape over raw readings: the row with the highest value, then the row with the
     * lowest. The start is inclusive and the end exclusive.
     */
    @Query("select *, max(value) as value from sensor_data where timestamp >= :startTs and timestamp < :endTs union all select *, min(value) as value from sensor_data where timestamp >= :startTs and timestamp < :endTs")
    public abstract List<SensorDataEntity> syncQueryDataMinMaxInternal(long startTs, long endTs);

    @Query("SELECT * FROM sensor_data WHERE timestamp between :startTs and :endTs and (`from` == 1 or `from` == 2)")
    public abstract List<SensorDataEntity> syncQuerySensorDataByTime(long startTs, long endTs);

    @Query("SELECT sum(total_count) FROM sensor_day_data WHERE timestamp >= :startTs and timestamp < :endTs")
    public abstract long syncCountSensorDataByTime(long startTs,long endTs);

    /**
     * Runs the SQL text that query builds at run time.
     */
    @RawQuery
    public abstract List<SensorDataEntity> syncQueryData(SupportSQLiteQuery simpleSQLiteQuery);

    @Insert
    public abstract List<Long> syncInsertSensorData(List<SensorDataEntity> dataList);

    @Insert
    public abstract List<Long> syncInsertSensorDayData(List<SensorDayDataEntity> dataList);

    @Insert
    public abstract void syncInsertSensorDataRecord(SensorDataRecordEntity entity);


    @Nullable
    @Transaction
    public SensorDataResult query(long beginTs, long endTs, List<Long> excludeTs){

        long cost1 =  SystemClock.elapsedRealtimeNanos();

        // The bounds and the excluded values are numbers joined into the text. For example,
        // excludeTs [5, 7] gives "not in (5,7)".
        String sql = "select * from sensor_data where timestamp between " + beginTs + " and " + endTs + " and timestamp not in (" +
                TextUtils.join(",", excludeTs) + ")";

        List<SensorDataEntity> dataEntityList = syncQueryData(new SimpleSQLiteQuery(sql));
        int dataListSize = dataEntityList.size();

        long currcost1 =  SystemClock.elapsedRealtimeNanos();

        // Elapsed nanoseconds divided by nanoseconds per millisecond, so the log shows
        // milliseconds.
        float querycost1 = ((currcost1 - cost1)*1.0f);
        LogUtil.d(TAG,"queryData1 size: "+dataListSize+" cost:"+querycost1/TimeUnit.MILLISECONDS.toNanos(1));

        long cost2 =  SystemClock.elapsedRealtimeNanos();
        // The list uses an inclusive "between", but the min/max helpers use "timestamp < end".
        // Adding 60,000 ms makes a reading at exactly endTs count as well.
        Pair<SensorDataEntity, SensorDataEntity> result1 = syncQueryDataMinMax(beginTs, endTs+ TimeUnit.MINUTES.toMillis(1));

        long currcost2 =  SystemClock.elapsedRealtimeNanos();
        float querycost2 = ((currcost2 - cost2)*1.0f);
        LogUtil.d(TAG,"queryData2 min_max cost:"+querycost2/TimeUnit.MILLISECONDS.toNanos(1));

        if(result1 == null || result1.first == null || result1.second == null){
            return null;
        }

        long cost3 =  SystemClock.elapsedRealtimeNanos();

        // Uses the same widened end as min/max, so all three parts cover the same readings.
        float avg = queryDataAvg(beginTs,endTs+ TimeUnit.MINUTES.toMillis(1));
        long currcost3 =  SystemClock.elapsedRealtimeNanos();
        float querycost3 = ((currcost3 - cost3)*1.0f);
        LogUtil.d(TAG,"queryData3 avg cost:"+querycost3/TimeUnit.MILLISECONDS.toNanos(1));

        SensorDataResult result = new SensorDataResult();
        result.list = dataEntityList;
        result.min = result1.first;
        result.max = result1.second;
        result.avg = avg;
        return result;
    }

    @Query("select max(timestamp) from sensor_data")
    public abstract Long queryLatestTimestamp();

    /**
     * Returns 1 on a match and null otherwise; syncExistRecord tests only for null.
     */
    @Query("select 1 from sensor_data_record where startTime == :startTime and endTime == :endTime limit 1")
    public abstract Integer syncQuerySensorDataRecord(long startTime, long endTime);

    /**
     * The average weights by reading count: all partial sums divided by all partial counts, and 0
     * when the count is 0. Example with day = 86,400,000: begin 90,000,000 and end 270,000,000
     * give dayBegin 172,800,000 and dayEnd 259,200,000. That yields raw [90,000,000, 172,800,000),
     * day table [172,800,000, 259,200,000) and raw [259,200,000, 270,000,000).
     */
    public float queryDataAvg(long beginTs, long endTs){
        float sum = 0L;
        long cnt =0L;
        SumCount avg = null;
        long day = TimeUnit.DAYS.toMillis(1);
        if((endTs-beginTs) < day){   // 小于一天
            LogUtil.d(TAG,"query avg:"+beginTs+" ~ "+endTs);
            avg = queryDataSumCountInternal(beginTs,endTs);
            sum += avg.sum;
            cnt = avg.count;
        }else{
            // whole days are read from the day table, the partial days at both ends from the raw data
            long dayBeginTs = beginTs;
            if(beginTs % day != 0){
                // Rounds up to the next multiple of a day, so a partial first day stays in the
                // raw-data segment.
                dayBeginTs = beginTs - (beginTs % day) + day;
            }

            long dayEndTs = endTs;
            if(endTs % day != 0){
                // Rounds down to a multiple of a day, so a partial last day stays in the raw-data
                // segment.
                dayEndTs = endTs - (endTs % day);
            }

            if(beginTs < dayBeginTs){
                LogUtil.d(TAG,"query avg 1:"+beginTs+" ~ "+dayBeginTs);
                avg = queryDataSumCountInternal(beginTs,dayBeginTs);
                sum += avg.sum;
                cnt += avg.count;
            }

            // Skipped when no whole day fits. For example, begin 90,000,000 and end 176,400,000
            // give dayBegin = dayEnd = 172,800,000.
            if(dayBeginTs < dayEndTs){
                LogUtil.d(TAG,"query avg 2:"+dayBeginTs+" ~ "+dayEndTs);
                // The day table stores totals, so summing total_value and total_count gives the
                // same average as reading every raw row of those days.
                avg = queryDayDataSumCountInternal(dayBeginTs,dayEndTs);
                sum += avg.sum;
                cnt += avg.count;
            }

            if(dayEndTs < endTs){
                LogUtil.d(TAG,"query avg 3:"+dayEndTs+" ~ "+endTs);
                avg = queryDataSumCountInternal(dayEndTs,endTs);
                sum += avg.sum;
                cnt += avg.count;
            }
        }
        float result = 0L;
        if(cnt > 0L){
            result = sum / cnt;
        }
        LogUtil.d(TAG,"query avg:"+result);
        return result;
    }

    @Query("select sum(value) as sum, count(value) as count from sensor_data where timestamp >= :begin and timestamp < :end")
    public abstract SumCount queryDataSumCountInternal(long begin, long end);

    @Query("select sum(total_value) as sum, sum(total_count) as count from sensor_day_data where timestamp >= :begin and timestamp < :end")
    public abstract SumCount queryDayDataSumCountInternal(long begin, long end);

    /**
     * Each row with a non-zero timestamp updates a running min and max together with that
     * reading's timestamp. The strict comparisons keep the first row seen on ties. Returns null
     * unless both a min and a max timestamp were found.
     */
    public Pair<SensorDataEntity, SensorDataEntity> syncQueryDataMinMax(long beginTs, long endTs){

         long day = TimeUnit.DAYS.toMillis(1);
        if((endTs-beginTs) < day){   // 小于一天
            long maxTs = 0;
            long minTs = 0;
            // Starting bounds far outside real readings, so the first counted value replaces both.
            float maxTemValue = -2147483647;
            float minTemValue = 2147483647;
            LogUtil.d(TAG,"query min max:"+beginTs+" ~ "+endTs);
            List<SensorDataEntity> result = syncQueryDataMinMaxInternal(beginTs,endTs);
            for(SensorDataEntity temp : result){
                if(temp.timestamp == 0L ){
                    continue;
                }
                if(minTemValue > temp.value){
                    minTemValue = temp.value;
                    minTs = temp.timestamp;
                }
                if(maxTemValue < temp.value){
                    maxTemValue = temp.value;
                    maxTs = temp.timestamp;
                }
            }
            // A timestamp of 0 means no row contributed to that extreme.
            if(minTs == 0 || maxTs == 0){
                LogUtil.d(TAG,"query min max null");
                return null;
            }

            // The third constructor argument is the same for both results.
            SensorDataEntity min = new SensorDataEntity(minTemValue,minTs,1);
            SensorDataEntity max = new SensorDataEntity(maxTemValue,maxTs,1);

            LogUtil.d(TAG,"query min max min:"+minTemValue+" max:"+maxTemValue);
            return new Pair<>(min,max);
        }else{
            // whole days are read from the day table, the partial days at both ends from the raw data
            long dayBeginTs = beginTs;
            if(beginTs % day != 0){
                dayBeginTs = beginTs - (beginTs % day) + day;
            }

            long dayEndTs = endTs;
            if(endTs % day != 0){
                dayEndTs = endTs - (endTs % day);
            }

            long maxTs = 0;
            long minTs = 0;
            float maxTemValue = -2147483647;
            float minTemValue = 2147483647;

            // The segments use the same bounds as queryDataAvg and are checked in order: leading
            // partial day, whole days, trailing partial day.
            if(beginTs < dayBeginTs){
                LogUtil.d(TAG,"query min max 1:"+beginTs+" ~ "+dayBeginTs);
                List<SensorDataEntity> result1 = syncQueryDataMinMaxInternal(beginTs, dayBeginTs);
                for(SensorDataEntity temp : result1){
                    if(temp.timestamp == 0L){
                        continue;
                    }
                    if(minTemValue > temp.value){
                        minTemValue = temp.value;
                        minTs = temp.timestamp;
                    }
                    if(maxTemValue < temp.value){
                        maxTemValue = temp.value;
                        maxTs = temp.timestamp;
                    }
                }
            }

            if(dayBeginTs < dayEndTs) {
                LogUtil.d(TAG,"query min max 2:"+dayBeginTs+" ~ "+dayEndTs);
                List<SensorDayDataEntity> result2 = syncQueryDayDataMinMaxInternal(dayBeginTs, dayEndTs);
                for (SensorDayDataEntity temp : result2) {
                    if (temp.timestamp == 0L) {
                        continue;
                    }
                    // Day rows carry their own min and max along with the timestamp of each, so
                    // those fields are used here instead of value and timestamp.
                    if (minTemValue > temp.minValue) {
                        minTemValue = temp.minValue;
                        minTs = temp.minTimestamp;
                    }
                    if (maxTemValue < temp.maxValue) {
                        maxTemValue = temp.maxValue;
                        maxTs = temp.maxTimestamp;
                    }
                }
            }

            if(dayEndTs < endTs){
                LogUtil.d(TAG,"query min max 3:"+dayEndTs+" ~ "+endTs);
               List<SensorDataEntity> result3 =  syncQueryDataMinMaxInternal(dayEndTs,endTs);
                for(SensorDataEntity temp : result3){
                    if(temp.timestamp == 0L){
                        continue;
                    }
                    if(minTemValue > temp.value){
                        minTemValue = temp.value;
                        minTs = temp.timestamp;
                    }
                    if(maxTemValue < temp.value){
                        maxTemValue = temp.value;
                        maxTs = temp.timestamp;
                    }
                }
            }

            // Null here means no segment produced a row with a non-zero timestamp.
            if(minTs == 0 || maxTs == 0){
                LogUtil.d(TAG,"query min max null");
                return null;
            }

            SensorDataEntity min = new SensorDataEntity(minTemValue,minTs,1);
            SensorDataEntity max = new SensorDataEntity(maxTemValue,maxTs,1);
            LogUtil.d(TAG,"query min max min:"+minTemValue+" max:"+maxTemValue);

            return new Pair<>(min,max);
        }
    }
}
