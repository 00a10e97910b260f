package com.calverex.smart.health.store;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.health.HealthDataBase;
import com.calverex.smart.health.bean.model.SleepContent;
import com.calverex.smart.health.bean.watch.SleepData;
import com.calverex.smart.health.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class StoreSleep {

    /**
     * Builds "20" followed by the year, then the month and day padded to two digits. A year of 100
     * or more gives a longer string.
     */
    public static String getDayTime(int year,int month,int day){
        StringBuilder stringBuilder = new StringBuilder("20");
        String yearStr = String.valueOf(year);
        String monthStr = String.valueOf(month);
        String dayStr = String.valueOf(day);
        monthStr = monthStr.length() == 1 ? "0" + monthStr : monthStr;
        dayStr = dayStr.length() == 1 ? "0" + dayStr : dayStr;
        stringBuilder.append(yearStr);
        stringBuilder.append(monthStr);
        stringBuilder.append(dayStr);
        return stringBuilder.toString();
    }

    /**
     * Appends the hour and minute, each padded to two digits, to the day string. This gives a
     * 12-character 20YYMMDDHHmm value.
     */
    public static long getStampTime(String day,int hour,int minute){
        String hourStr = String.valueOf(hour);
        String minuteStr = String.valueOf(minute);
        hourStr = hourStr.length() == 1 ? "0" + hourStr : hourStr;
        minuteStr = minuteStr.length() == 1 ? "0" + minuteStr : minuteStr;
        day += hourStr;
        day += minuteStr;

        return TimeUtils.getStampMinute(day);
    }

    /**
     *
     * sleep_pack 结构（十六进制字符串，每项 1 字节）：
     * Column	item
     * 0	year
     * 1	month
     * 2	day
     * 之后每 3 字节一组：sleepstatu, hour, minute
     *
     */
    public static void resolve(String devId, Object dpValue) {
        String rawValue = String.valueOf(dpValue);
        rawValue = rawValue.replaceFirst("0x","");
        // 12 hex characters are the 3 date bytes plus one 3-byte stage record, the least that
        // yields a stage.
        if (rawValue.length()< 12){
            L.w("health_data_center", "sleep dp length is :" + rawValue.length());
            return;
        }
        int year = Integer.parseInt(rawValue.substring(0,2),16);
        int month = Integer.parseInt(rawValue.substring(2,4),16);
        int day = Integer.parseInt(rawValue.substring(4,6),16);
        int offset = 6;
        String dayTime = getDayTime(year,month,day);
        L.d("health_data_center","dayTime:"+dayTime);
        List<SleepContent> sleepContentList = new ArrayList<>();

        // Each loop reads 6 hex characters: the stage, the hour and the minute.
        while (offset < rawValue.length()){
            SleepContent sleepContent = new SleepContent();
            String sleepType = rawValue.substring(offset,offset+2);
            offset=offset+2;
            int hour = Integer.parseInt(rawValue.substring(offset,offset+2),16);
            offset=offset+2;
            int minute = Integer.parseInt(rawValue.substring(offset,offset+2),16);
            offset=offset+2;
            long currentStampTime = getStampTime(dayTime,hour,minute);
            // Compared only with the previous entry, which may already have been moved a day
            // ahead.
            long previousStampTime = sleepContentList.size()>0 ? sleepContentList.get(sleepContentList.size() - 1).startTime : 0;
            // 时间早于上一段则视为跨天
            if (previousStampTime > currentStampTime && previousStampTime != 0){
                // Adds one day in milliseconds. Example: 23:30 followed by 00:15 gives 00:15 on
                // the next day.
                currentStampTime += 86400000;
            }
            sleepContent.startTime = currentStampTime;
            // The hex stage byte becomes a decimal string, which the switch below matches against
            // "0" to "3".
            sleepContent.type = String.valueOf(Integer.parseInt(sleepType, 16));
            sleepContentList.add(sleepContent);
        }

        int deepSleep = 0;
        int lightSleep = 0;
        int totalSleep = 0;
        int awake = 0;
        int rem = 0;
        for (int i = 0; i < sleepContentList.size(); i++) {
            SleepContent current = sleepContentList.get(i);
            SleepContent next = i + 1 < sleepContentList.size() ? sleepContentList.get(i + 1) : null;
            if (next != null){
                current.endTime = next.startTime;
            } else {
                // The last entry gets zero length, so it only marks where sleep ends.
                current.endTime = current.startTime;
            }
            long duration = current.endTime - current.startTime;
            switch (current.type){
                case "0":
                    awake += duration;
                    break;
                case "1":
                    lightSleep += duration;
                    break;
                case "2":
                    deepSleep += duration;
                    break;
                case "3":
                    rem += duration;
                    break;
            }
            // Stages other than 0 to 3 still count toward the total sleep time.
            totalSleep += duration;
        }

        SleepData sleepData = new SleepData();
        sleepData.uuid = UUID.randomUUID().toString();
        sleepData.sleepContent = JSON.toJSONString(sleepContentList);
        // Milliseconds to whole minutes, truncated.
        sleepData.deepSleep = deepSleep/(1000 * 60);
        sleepData.lightSleep = lightSleep/(1000 * 60);
        sleepData.totalSleep = totalSleep/(1000 * 60);
        sleepData.wakeUp = awake/(1000 * 60);
        sleepData.rem = rem/(1000 * 60);
        sleepData.devId = devId;
        sleepData.gmt_create = TimeUtils.getStampDay(dayTime);

        // Only the first night stored for a device and day is kept. Later reports for the same day
        // are dropped.
        SleepData hasData = HealthDataBase.getInstance().getSleepDao().loadData(devId,sleepData.gmt_create);
        if (hasData != null){
            L.w("health_data_center", "sleep Already have data");
            return;
        }

        HealthDataBase.getInstance().getSleepDao().insert(sleepData);
        L.d("health_data_center","sleepData insert:" + JSON.toJSONString(sleepData));
    }
}
