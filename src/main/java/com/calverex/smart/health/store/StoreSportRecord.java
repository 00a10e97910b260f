package com.calverex.smart.health.store;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.health.HealthDataBase;
import com.calverex.smart.health.bean.watch.SportData;
import com.calverex.smart.health.store.sport.BandSportTypeEnum;
import com.calverex.smart.health.store.sport.BandSportTypeRecordTypeMappingEnum;
import com.calverex.smart.health.utils.TimeUtils;

import java.util.UUID;

/**
 * @desc : sport record store resolve
 */
public class StoreSportRecord {

    private static String strToInt(String data) {
        return String.valueOf(Integer.parseInt(data, 16));
    }

    /**
     * Turns six hex bytes (year, month, day, hour, minute, second) into a 20YYMMDDHHmmss string.
     * Each byte is padded to two decimal digits, and "20" is added before the year.
     */
    private static long getStartTime(String sportTime) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < sportTime.length(); i+=2) {
            String data = strToInt(sportTime.substring(i, i+2));
            data = data.length() == 1 ? "0" + data : data;
            data = i == 0 ? "20" + data : data;
            stringBuilder.append(data);
        }
        String time = String.valueOf(stringBuilder);
        L.d("health_data_center", "sportTime:" + time );
        return TimeUtils.getStampSecond(time);
    }

    private static int rawToInteger(String hexString, int startIndex, int endIndex) {
        return Integer.parseInt(hexString.substring(startIndex, endIndex), 16);
    }

    /**
     * Layout in hex bytes: type, a 6-byte start time, then 4 bytes each for sport time, distance,
     * calories and steps. Last come 1 byte each for max, average and min heart rate.
     */
    public static void resolve(String devId, Object dpValue) {
        try {
            String rawValue = String.valueOf(dpValue);
            rawValue = rawValue.replaceFirst("0x","");
            if (rawValue.length()< 52){
                L.w("health_data_center", "sleep dp length is :" + rawValue.length());
                return;
            }

            int type = rawToInteger(rawValue, 0, 2);
            long startTime = getStartTime(rawValue.substring(2, 14));
            int sportTime = rawToInteger(rawValue, 14, 22);
            int distance = rawToInteger(rawValue, 22, 30);
            int calories = rawToInteger(rawValue, 30, 38);
            int stepCount = rawToInteger(rawValue, 38, 46);

            int maxRate = rawToInteger(rawValue, 46, 48);
            int avgRate = rawToInteger(rawValue, 48, 50);
            int minRate = rawToInteger(rawValue, 50, 52);

            SportData sportData = new SportData();
            sportData.devId = devId;
            sportData.uuid = UUID.randomUUID().toString();
            sportData.type = type;
            sportData.sportType = BandSportTypeEnum.getByValue(type).getCode();
            sportData.healthType = BandSportTypeRecordTypeMappingEnum.getHealthSportRecordType(BandSportTypeEnum.getByValue(type)).getCode();
            sportData.startTime = startTime;
            sportData.sportTime = sportTime;
            sportData.distance = distance;
            sportData.calories = calories;
            sportData.stepCount = stepCount;
            sportData.maxRate = maxRate;
            sportData.minRate = minRate;
            sportData.avgRate = avgRate;
            // Sport time is scaled by 1000 in long arithmetic. A large 4-byte value therefore
            // cannot overflow int before being added.
            sportData.endTime = startTime + sportTime*1000L;

            // A record with the same device and start time is kept once. Repeats are dropped.
            SportData hasData = HealthDataBase.getInstance().getSportDao().loadData(devId, startTime);
            if (hasData != null){
                L.w("health_data_center", "sleep Already have data");
                return;
            }

            HealthDataBase.getInstance().getSportDao().insert(sportData);
            L.d("health_data_center", "insert: " + JSON.toJSONString(sportData));
        } catch (Exception e){
            e.printStackTrace();
            L.e("health_data_center", e.getMessage());
        }
    }
}
