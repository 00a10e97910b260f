/*
 * Turns one sport session into the fixed-width hex strings used as DP values, and computes the
 * derived figures (calories, mileage, speed, steps, distance) that feed them.
 * getExerciseRealtimeData and getExerciseRecordData build each field with the numToHex helpers and
 * join the fields in a fixed order; the record also encodes start and end times via getTimeHex.
 * The record reads its heart-rate fields from static values on SportDpsParse, so those must be set
 * before it is called. getDpToDpCode resolves a DP id to its code through the device schema held
 * by the home data manager.
 */
package com.calverex.smart.messagepush.utils;

import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.messagepush.api.bean.SportLocationEvent;
import com.calverex.smart.messagepush.impl.ExerciseType;
import com.calverex.smart.messagepush.sport.SportDpsParse;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class SportUtils {

    /**
     * Returns null when no IThingHomePlugin service is registered; getDpToDpCode checks for that
     * before using it.
     */
    public static IThingHomeDataManager getDataInstance() {
        IThingHomePlugin plugin = PluginManager.service(IThingHomePlugin.class);
        if (null == plugin) {
            return null;
        }
        return plugin.getDataInstance();
    }

    /**
     * 根据dpId获取dpCode
     *
     * @param devId 设备id
     * @param dpId  dp id
     * @return dpCode，找不到时为null
     */
    public static String getDpToDpCode(String devId, String dpId) {
        if (getDataInstance() == null) {
            L.w("MessagePush_TAG", "getDataInstance is null");
            return null;
        }
        // An unknown devId yields a null DeviceBean and the method falls through to return null.
        DeviceBean deviceBean = getDataInstance().getDeviceBean(devId);
        if (deviceBean != null) {
            ProductBean.SchemaInfo schemaInfo = deviceBean.getProductBean().getSchemaInfo();
            if (schemaInfo == null) {
                L.w("MessagePush_TAG", "schemaInfo is null");
                return null;
            }
            // Scans the schema entries in map order and returns the code of the first bean whose
            // id equals dpId.
            for (Map.Entry<String, SchemaBean> entry : schemaInfo.getSchemaMap().entrySet()) {
                SchemaBean schemaBean = entry.getValue();
                if (schemaBean.id.equals(dpId)) {
                    return schemaBean.code;
                }
            }
        }
        return null;
    }

    public static String getStampTime(long timeStamp) {
        // Uses the default locale and time zone, and keeps only the last two digits of the year,
        // so the result is always twelve characters, which getTimeHex relies on.
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault());
        Date date = new Date(timeStamp);
        return sdf.format(date);
    }


    public static String getExerciseRealtimeData(SportLocationEvent recordEntity) {
        // Each value is truncated toward zero, not rounded: pace 5.25 gives 525, locationTime
        // 90500 ms gives 90 s, and calorie 3.7 gives 3, which is sent as 3000 below.
        int pace = Double.valueOf(recordEntity.pace * 100.0).intValue();
        int recordTime = Long.valueOf(recordEntity.locationTime / 1000L).intValue();
        int strides = Double.valueOf(recordEntity.step).intValue();
        int distance = Double.valueOf(recordEntity.mileage * 1000.0).intValue();
        int cal = Double.valueOf(recordEntity.calorie).intValue();
        int speed = Double.valueOf(recordEntity.rate * 100.0).intValue();

        StringBuilder publicDpData = new StringBuilder();
        // Layout is four 8-digit fields (time, steps, distance, calories) then two 4-digit fields
        // (pace, speed), 40 hex characters in all; pace and speed must stay within 0 to 65535 for
        // their fields to keep four digits.
        publicDpData.append(SportUtils.numToHex8(recordTime))
                .append(SportUtils.numToHex8(strides))
                .append(SportUtils.numToHex8(distance))
                .append(SportUtils.numToHex8(cal * 1000))
                .append(SportUtils.numToHex4(pace))
                .append(SportUtils.numToHex4(speed));

        L.i("MessagePush_TAG", "publicDpData:" + publicDpData);
        return publicDpData.toString();
    }

    /**
     * 获取运动记录DP值
     */
    public static String getExerciseRecordData(SportLocationEvent recordEntity, long endTimeStamp) {
        if (recordEntity == null) {
            return null;
        }
        if (TextUtils.isEmpty(recordEntity.exerciseType)) {
            L.e("MessagePush_TAG", "exerciseType is null");
            return null;
        }

        ExerciseType exerciseType = ExerciseType.getTypeByForPanel(recordEntity.exerciseType);
        if (exerciseType == null) {
            L.e("MessagePush_TAG", "not support exerciseType:" + recordEntity.exerciseType);
            return null;
        }
        // Record layout: type 2 chars, start time 12, duration, distance, calories and steps 8
        // each, three heart-rate bytes 2 each, the fixed byte 2, end time 12, then 26 zero
        // characters, 92 characters in all.
        String type = SportUtils.numToHex2(exerciseType.getType());
        String startTime = SportUtils.getTimeHex(recordEntity.startTime);
        String duration = SportUtils.numToHex8((int) recordEntity.locationTime / 1000);
        String distance = SportUtils.numToHex8((int) (recordEntity.mileage * 1000.0));
        String calorie = SportUtils.numToHex8(recordEntity.calorie * 1000);
        String step = SportUtils.numToHex8(recordEntity.step);

        // Heart-rate values come from SportDpsParse statics rather than from recordEntity, so they
        // reflect whatever was last stored there.
        String maxHRHistory = SportUtils.numToHex2((SportDpsParse.maxRate));
        String AvgHRHistory = SportUtils.numToHex2((SportDpsParse.avgRate));
        String MinHRHistory = SportUtils.numToHex2((SportDpsParse.minRate));
        String endTime = SportUtils.getTimeHex(endTimeStamp);
        // 固定字段"01"，结束时间之后补零
        String exerciseRecord = type + startTime + duration + distance + calorie + step + maxHRHistory + AvgHRHistory
                + MinHRHistory + "01" + endTime + "00000000000000000000000000";
        L.i("MessagePush_TAG", "exercise_record_raw: " + exerciseRecord);
        return exerciseRecord;
    }


    /**
     * Lowercase and zero-padded to a minimum width: 255 gives "000000ff"; negative numbers print
     * as eight two's-complement digits, for example -1 gives "ffffffff".
     */
    public static String numToHex8(int i) {
        return String.format("%08x", i);
    }

    public static String numToHex4(int i) {
        return String.format("%04x", i);
    }

    public static String numToHex2(int i) {
        return String.format("%02x", i);
    }

    /**
     * Re-encodes each two-digit decimal part of the formatted time as one hex byte, so day 15
     * becomes "0f" and second 45 becomes "2d"; a string shorter than 12 characters yields twelve
     * zeros.
     */
    private static String getTimeHex(long timeStamp) {
        String stampTime = SportUtils.getStampTime(timeStamp);
        L.i("MessagePush_TAG", "getStampTime:" + stampTime);
        if (stampTime.length() < 12) {
            return "000000000000";
        } else {
            int year = Integer.parseInt(stampTime.substring(0, 2));
            int month = Integer.parseInt(stampTime.substring(2, 4));
            int day = Integer.parseInt(stampTime.substring(4, 6));
            int hour = Integer.parseInt(stampTime.substring(6, 8));
            int minute = Integer.parseInt(stampTime.substring(8, 10));
            int second = Integer.parseInt(stampTime.substring(10, 12));
            if (second > 60) {
                second = 59;
            }

            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(
                            SportUtils.numToHex2(year))
                    .append(SportUtils.numToHex2(month))
                    .append(SportUtils.numToHex2(day))
                    .append(SportUtils.numToHex2(hour))
                    .append(SportUtils.numToHex2(minute))
                    .append(SportUtils.numToHex2(second));
            return stringBuilder.toString();
        }
    }

    /**
     * 获取卡路里kcal
     *
     * @param stride 步幅cm
     */
    public static int getCalorie(int hour, int stride, float bodyWeight) {
        // hour * stride is integer multiplication, then divided as float: hour 600, stride 80,
        // weight 70 gives 60, then 60 * 4.5 * 70 / 1800 = 10.5, truncated to 10.
        if (hour == 0) {
            return 0;
        }
        double deg = hour * stride / 800.0F;
        double cal = deg * 4.5 * bodyWeight / 1800;
        return Double.valueOf(cal).intValue();
    }

    public static int getRideCalorie(double met, float userWeight, long mTimecount) {
        // Either a zero MET or a zero time count returns 0 before any weight default is applied.
        if (met == 0 || mTimecount == 0) {
            return 0;
        }

        if (userWeight == 0) {
            userWeight = (float) 55;
        }
        // mTimecount is in milliseconds: 3600000 gives 1.0 hour, so met 10 and weight 60 give 630.
        double hour = (mTimecount / 1000.0) / 60.0 / 60.0;
        //  卡路里 = met * 体重 * 1.05 * 小时数;
        BigDecimal b = new BigDecimal(met * userWeight * 1.05 * hour);
        return b.setScale(0, RoundingMode.FLOOR) // 向下取整为0位小数
                .toBigInteger()
                .intValue();
    }

    /**
     * 获取里程 单位KM
     *
     * @param distance
     */
    public static double getMileage(int distance) {
        // distance is in metres and the result is capped at 500 km: 1234 gives 1.234, and anything
        // above 500000 gives 500.0.
        double km = distance / 1000.0;
        if (km > 500) {
            km = 500;
        }
        // The double is converted exactly and then rounded HALF_UP to three decimals.
        BigDecimal bg = new BigDecimal(km);
        km = bg.setScale(3, RoundingMode.HALF_UP).doubleValue();
        return km;
    }

    /**
     * 获取公里速率/h
     *
     * @param distance 总距离
     * @param duration 总时长
     */
    public static double getRate(int distance, long duration) {
        // Zero distance returns 0 even when duration is also zero.
        if (distance == 0) {
            return 0;
        }
        // Result is km/h when duration is in seconds: 5000 and 1800 give 10.0. Zero duration with
        // nonzero distance divides to infinity, which the 300 cap then turns into 300.
        double rate = distance / (double) duration * 3600.0 / 1000.0;
        if (rate > 300) {
            rate = 300;
        }
        BigDecimal bg = new BigDecimal(rate);
        rate = bg.setScale(2, RoundingMode.HALF_UP).doubleValue();
        return rate;

    }

    /**
     * 获取步数
     * 步数=距离*300/步幅
     *
     * @param distance 距离
     * @param stride   步幅 cm
     */
    public static int getStepCount(int distance, int stride) {
        if (distance == 0 || stride == 0) {
            return 0;
        }

        // Integer division truncates: distance 1000, stride 75 gives 4000; distance 10, stride 70
        // gives 42.
        return distance * 300 / stride;
    }

    /**
     * 距离=步数*步幅/300
     *
     * @param step   步数
     * @param stride 步幅 cm
     */
    public static int getStepToDistance(int step, int stride) {
        if (step == 0 || stride == 0) {
            return 0;
        }
        // Inverse of getStepCount, but rounded instead of truncated: 10 steps at stride 70 gives
        // 2.333, rounded to 2; 4000 at 75 gives 1000.
        float distance = (float) step * stride / 300;

        // Building from String.valueOf gives the float's short decimal form, so HALF_UP rounds the
        // printed value rather than its binary expansion.
        BigDecimal b = new BigDecimal(String.valueOf(distance));
        return b.setScale(0, RoundingMode.HALF_UP) // 四舍五入为0位小数
                .toBigInteger()
                .intValue();
    }
}
