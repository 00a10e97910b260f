/*
 * Turns one rope workout's data points into a summary, and serves hourly or daily trend queries.
 * calculate reads the code/value pairs in params and requires a non-zero count and duration. It
 * derives an average speed, and fills in calorie through StoreRope when the device sent none. The
 * assembled map is filtered by StoreRope.getEligibleData for the device: an empty result fails
 * with code 10010, otherwise healthType and the map are returned. query picks RopeResponse's hour
 * or day grouping by granularity and returns an empty JSON object for any other value.
 */
package com.calverex.smart.health.parse.rope;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.health.api.HealthDataService;
import com.calverex.smart.health.bean.TrendRequest;
import com.calverex.smart.health.parse.rope.response.RopeResponse;
import com.calverex.smart.health.store.StoreRope;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

/**
 * 跳绳类业务
 */
public class RopeReportParse {

    private static final String GRANULARITY_HOUR = "hour";
    private static final String GRANULARITY_DAY = "day";

    /**
     * Each element of the params array is cast to JSONObject and matched on its code. Codes not
     * listed are ignored, and a repeated code keeps its last value.
     */
    public static void calculate(String params, HealthDataService.HealthCallback callback){
        JSONObject jsonObject = JSON.parseObject(params);
        String healthType = jsonObject.getString("healthType");
        String devId = jsonObject.getString("devId");
        JSONArray data = jsonObject.getJSONArray("params");

        // Codes that are absent leave these at 0, or null for jumpMode, and the checks below treat
        // 0 as not reported.
        int count = 0;
        int duration = 0;
        int calorie = 0;
        String jumpMode = null;
        int maxKeepJump = 0;
        int maxSpeed = 0;
        int doubleJump = 0;

        for (Object datum : data) {
            JSONObject object = (JSONObject) datum;
            String code = object.getString("code");

            switch (code){
                //总的跳绳数
                case "count_total":
                    count = object.getIntValue("value");
                    break;

                //运动的总时长
                case "time_total":
                    duration = object.getIntValue("value");
                    break;

                //运动模式
                case "mode":
                    jumpMode = object.getString("value");
                    break;

                //总卡路里
                case "calories_total":
                    calorie = object.getIntValue("value");
                    break;

                //最大连续跳绳数
                case "keep_jump_max":
                    maxKeepJump = object.getIntValue("value");
                    break;

                //最大速度
                case "speed_max":
                    maxSpeed = object.getIntValue("value");
                    break;

                //双摇跳绳数
                case "double_total":
                    doubleJump = object.getIntValue("value");
                    break;
            }
        }

        L.d("health_data_center", "count_total:" + count + ", time_total:" + duration);
        // Either total at zero stops here with code -1. This also keeps the average speed division
        // below from dividing by zero.
        if (count == 0 || duration == 0) {
            JSONObject object = new JSONObject();
            object.put("message", "REQUIRED_FIELD_MISSING");
            object.put("errorCode", "REQUIRED_FIELD_MISSING");

            if (callback != null) {
                callback.onFailure(JSON.toJSONString(object), -1);
            }
            L.e("health_data_center", "calculate REQUIRED_FIELD_MISSING");
            return;
        }

        //平均速度
        BigDecimal speedAver = new BigDecimal(count).multiply(new BigDecimal(60)).divide(new BigDecimal(duration), 0, RoundingMode.CEILING);
        // The average is count times 60 over duration, rounded up. For example, count 250 with
        // duration 120 gives 15000/120 = 125, and count 100 with duration 70 gives 6000/70 = 85.7,
        // which rounds up to 86.
        int averSpeed = speedAver.intValue();
        if (calorie == 0) {
            // A calorie value from the device takes precedence. Only zero is replaced by
            // StoreRope's estimate from count, duration and average speed.
            calorie = StoreRope.getCalories(devId, count, duration, averSpeed);
        }

        Map<String, Object> ropeMap = new HashMap<>();
        ropeMap.put("jump_mode", jumpMode);
        ropeMap.put("calorie", calorie);
        ropeMap.put("count", count);
        ropeMap.put("duration", duration);

        // Optional metrics go in only when positive, so unreported ones are absent. jump_mode,
        // calorie, count, duration and speed_aver are always put, and jump_mode may be null.
        if (maxKeepJump > 0) {
            ropeMap.put("max_keep_jump_count", maxKeepJump);
        }

        if (maxSpeed > 0) {
            ropeMap.put("max_speed", maxSpeed);
        }

        ropeMap.put("speed_aver", averSpeed);

        if (doubleJump > 0) {
            ropeMap.put("double_jump", doubleJump);
        }

        // getEligibleData decides for this device which entries remain. An empty result fails with
        // code 10010, which sets it apart from the -1 used for missing totals above.
        Map eligibleData = StoreRope.getEligibleData(devId, ropeMap);
        if (eligibleData.size() == 0) {
            JSONObject object = new JSONObject();
            object.put("message", "REQUIRED_FIELD_MISSING");
            object.put("errorCode", "REQUIRED_FIELD_MISSING");

            if (callback != null) {
                callback.onFailure(JSON.toJSONString(object), 10010);
            }
            L.e("health_data_center", "calculate REQUIRED_FIELD_MISSING");
            return;
        }

        JSONObject object = new JSONObject();
        object.put("healthType", healthType);
        object.put("resultMap", eligibleData);

        if (callback != null) {
            callback.onSuccess(JSON.toJSONString(object));
        }

        L.i("health_data_center", "eligibleData size:" + eligibleData.size());
    }


    public static void query(String params, HealthDataService.HealthCallback callback) {
        TrendRequest request = JSON.parseObject(params, TrendRequest.class);
        String granularity = request.granularity;
        String result = JSON.toJSONString(new JSONObject());
        // granularity is dereferenced directly, so the request has to include it. Values other
        // than hour or day keep the empty-object default.
        if (granularity.equals(GRANULARITY_HOUR)) {
            //按小时分组返回
            result = RopeResponse.getHourDataList(request);
        } else if (granularity.equals(GRANULARITY_DAY)) {
            //按天分组返回
            result = RopeResponse.getDayDataList(request);
        }

        L.i("health_data_center", "query:" + result);

        if (callback != null) {
            callback.onSuccess(result);
        }

    }

}
