package com.calverex.smart.health.store;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.health.HealthDataBase;
import com.calverex.smart.health.bean.common.CommonDayData;
import com.calverex.smart.health.bean.common.CommonHourData;
import com.calverex.smart.health.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Adds one value of a health code to its hour (yyyyMMddHH) and day (yyyyMMdd) aggregates. A count
 * (jumps, calories, duration) adds up in sum; a reading keeps its latest value in sum and rec. Both
 * keep max, min, the number of values and their average. The value is stored as the device sent
 * it, with its data point's scale beside it.
 */
public class StoreCommon {

    public static void saveStoreDataCount(String devId, String value, String healthCode, String healthType, long time, int scale) {
        save(devId, value, healthCode, healthType, time, scale, true);
    }

    public static void saveStoreData(String devId, String value, String healthCode, String healthType, long time, int scale) {
        save(devId, value, healthCode, healthType, time, scale, false);
    }

    private static synchronized void save(String devId, String value, String healthCode, String healthType, long time, int scale, boolean count) {
        float v;
        try {
            v = Float.parseFloat(value);
        } catch (RuntimeException e) {
            L.w("health_data_center", healthCode + " is not a number: " + value);
            return;
        }
        String userId = Utils.getBindUser();
        String hour = new SimpleDateFormat("yyyyMMddHH", Locale.US).format(new Date(time));
        String day = hour.substring(0, 8);

        CommonHourData h = HealthDataBase.getInstance().getCommonHourDao().loadData(devId, healthType, healthCode, hour);
        boolean newHour = h == null;
        if (newHour) {
            h = new CommonHourData();
            h.uuid = UUID.randomUUID().toString();
            h.userId = userId;
            h.devId = devId;
            h.healthType = healthType;
            h.healthCode = healthCode;
            h.hour = hour;
            h.gmt_create = time;
            h.min = v;
        }
        h.sum = count ? h.sum + v : v;
        h.max = Math.max(h.max, v);
        h.min = Math.min(h.min, v);
        h.rec = v;
        h.count++;
        h.avg = count ? h.sum / h.count : (h.avg * (h.count - 1) + v) / h.count;
        h.scale = scale;
        h.gmt_modified = time;
        if (newHour) {
            HealthDataBase.getInstance().getCommonHourDao().insert(h);
        } else {
            HealthDataBase.getInstance().getCommonHourDao().update(h);
        }

        CommonDayData d = HealthDataBase.getInstance().getCommonDayDao().loadData(devId, healthType, healthCode, day);
        boolean newDay = d == null;
        if (newDay) {
            d = new CommonDayData();
            d.uuid = UUID.randomUUID().toString();
            d.userId = userId;
            d.devId = devId;
            d.healthType = healthType;
            d.healthCode = healthCode;
            d.day = day;
            d.gmt_create = time;
            d.min = v;
        }
        d.sum = count ? d.sum + v : v;
        d.max = Math.max(d.max, v);
        d.min = Math.min(d.min, v);
        d.rec = v;
        d.count++;
        d.avg = count ? d.sum / d.count : (d.avg * (d.count - 1) + v) / d.count;
        d.scale = scale;
        d.gmt_modified = time;
        if (newDay) {
            HealthDataBase.getInstance().getCommonDayDao().insert(d);
        } else {
            HealthDataBase.getInstance().getCommonDayDao().update(d);
        }
    }
}
