package com.calverex.smart.health.parse.rope.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.health.HealthDataBase;
import com.calverex.smart.health.bean.TrendRequest;
import com.calverex.smart.health.bean.common.CommonDayData;
import com.calverex.smart.health.bean.common.CommonHourData;
import com.calverex.smart.health.store.StoreRope;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The stored rope-jump aggregates of a device between two times, one entry per hour or day in time
 * order: {"time": "yyyyMMddHH" or "yyyyMMdd", "count": .., "calorie": .., ...}, each value with its
 * data point's scale applied.
 */
public class RopeResponse {
    private static final String[] CODES = {StoreRope.HEALTH_CODE_COUNT, StoreRope.HEALTH_CODE_CALORIE,
            StoreRope.HEALTH_CODE_DURATION, StoreRope.HEALTH_CODE_MAX_KEEP_JUMP_COUNT, StoreRope.HEALTH_CODE_MAX_SPEED,
            StoreRope.HEALTH_CODE_SPEED_AVER, StoreRope.HEALTH_DOUBLE_JUMP};

    private static void put(Map<String, JSONObject> groups, String time, String code, float sum, int scale) {
        JSONObject item = groups.get(time);
        if (item == null) {
            item = new JSONObject();
            item.put("time", time);
            groups.put(time, item);
        }
        item.put(code, new BigDecimal(String.valueOf(sum)).movePointLeft(scale).stripTrailingZeros().toPlainString());
    }

    public static String getHourDataList(TrendRequest request) {
        Map<String, JSONObject> groups = new TreeMap<>();
        for (String code : CODES) {
            List<CommonHourData> list = HealthDataBase.getInstance().getCommonHourDao()
                    .loadData(request.devId, request.healthType, code, request.startTime, request.endTime);
            for (CommonHourData data : list) {
                put(groups, data.hour, code, data.sum, data.scale);
            }
        }
        return JSON.toJSONString(groups.values());
    }

    public static String getDayDataList(TrendRequest request) {
        Map<String, JSONObject> groups = new TreeMap<>();
        for (String code : CODES) {
            List<CommonDayData> list = HealthDataBase.getInstance().getCommonDayDao()
                    .loadData(request.devId, request.healthType, code, request.startTime, request.endTime);
            for (CommonDayData data : list) {
                put(groups, data.day, code, data.sum, data.scale);
            }
        }
        return JSON.toJSONString(groups.values());
    }
}
