package com.calverex.smart.health.store;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.health.HealthDataBase;
import com.calverex.smart.health.atop.bean.ConfigDetailVO;
import com.calverex.smart.health.atop.bean.LocalValidateItemVO;
import com.calverex.smart.health.atop.bean.LocalValidateVO;
import com.calverex.smart.health.bean.user.UserInfo;
import com.calverex.smart.health.utils.LocalCategoryUtils;
import com.calverex.smart.health.utils.Utils;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 跳绳数据解析存储
 * 数据解析要点：
 *--start        bool 是否跳绳开始的标识
 *--count_total  value 总计数据
 *--time_total   value 总时间
 *--double_total value 双摇跳
 *--calories_total value 热量
 * 存储解析：
 * 1.判断是否有数据
 * 2.筛选出合法的数据
 * 3.组装实体，存数据库
 * */
public class StoreRope {

    public final static String HEALTH_TYPE_ROPE = "rope_skipping";
    public final static String HEALTH_CODE_COUNT = "count";
    public final static String HEALTH_CODE_CALORIE = "calorie";
    public final static String HEALTH_CODE_DURATION = "duration";
    public final static String HEALTH_CODE_MODE = "jump_mode";
    public final static String HEALTH_DOUBLE_JUMP = "double_jump";
    public final static String HEALTH_CODE_MAX_KEEP_JUMP_COUNT = "max_keep_jump_count";
    public final static String HEALTH_CODE_MAX_SPEED = "max_speed";
    public final static String HEALTH_CODE_SPEED_AVER = "speed_aver";

    private final static String ROPE_START = "start";
    private final static String ROPE_COUNT_TOTAL = "count_total";
    private final static String ROPE_CALORIES_TOTAL = "calories_total";
    private final static String ROPE_TIME_TOTAL = "time_total";
    private final static String ROPE_DOUBLE_TOTAL = "double_total";
    private final static String ROPE_KEEP_JUMP_MAX = "keep_jump_max";
    private final static String ROPE_SPEED_MAX = "speed_max";
    private final static String ROPE_MODE = "mode";


    /**
     * Estimates calories from the user's weight. Returns 0 when the device has no stored user, or
     * the first user's weight is not above 0. Below 100 jumps/min the jump count drives the
     * result; from 100 up the duration does. Example: 60 kg at 120/min for 600 → 9.8 × 60 × 3.5 ×
     * 600 / 12000 = 102.9, rounded half-up to 103.
     */
    public static int getCalories(String devId, int dataValue, int duration, int jumpSpeed) {
        // Only the first user record for the device is used.
        List<UserInfo> infos = HealthDataBase.getInstance().getUserDao().loadInfo(devId);
        float weight = 0;
        if (infos != null && infos.size() > 0){
            weight = infos.get(0).weight;
        }
        if (weight > 0){
            BigDecimal metRateCalculateAccuracy = BigDecimal.valueOf(3.5);
            BigDecimal resultDivisor;
            BigDecimal metRate = getMet(jumpSpeed);
            metRate = metRate.multiply(new BigDecimal(weight));
            metRate = metRate.multiply(metRateCalculateAccuracy);
            // Example in the slow band: 60 kg, 500 jumps → 7.0 × 60 × 3.5 × 500 / 20000 = 36.75,
            // which gives 37.
            if (jumpSpeed < 100){
                metRate = metRate.multiply(new BigDecimal(dataValue));
                resultDivisor = new BigDecimal(20000);
            } else {
                metRate = metRate.multiply(new BigDecimal(duration));
                resultDivisor = new BigDecimal(12000);
            }
            return metRate.divide(resultDivisor, 0, RoundingMode.HALF_UP).intValue();
        }
        return 0;
    }



    /**
     * 数据配置校验
     */
    public static Map<String, Object> getEligibleData(String devId, Map<String, Object> params) {
        // Works on a copy, so removing keys never disturbs the loop over params. Failing keys are
        // dropped from the result only.
        Map<String, Object> resultDataMap = new HashMap<>(params);
        DeviceBean deviceBean = Utils.getDataInstance() != null ? Utils.getDataInstance().getDeviceBean(devId) : null;
        String productId = deviceBean != null ? deviceBean.productId : null;
        List<LocalValidateVO> validateVOList = LocalCategoryUtils.getValidateList(productId);
        // Checks apply only when the first rule set's code is rope_skipping. Otherwise params come
        // back unchanged.
        LocalValidateVO validateVO = validateVOList != null && validateVOList.get(0) != null && validateVOList.get(0).code.equals(HEALTH_TYPE_ROPE) ? validateVOList.get(0) : null;
        ArrayList<LocalValidateItemVO> validateItemVOList = validateVO != null ? validateVO.healthCodeVOList : null;
        if (validateItemVOList != null){
            Set<Map.Entry<String, Object>> entries = params.entrySet();
            for (Map.Entry<String, Object> entry : entries) {
                for (LocalValidateItemVO itemVO : validateItemVOList) {
                    // Rules with a null property are skipped, so that key is kept without any
                    // check.
                    if (itemVO.property != null && itemVO.code.equals(entry.getKey())){
                        String dataType = itemVO.dataType;
                        int required = itemVO.required;
                        String dataValue = String.valueOf(entry.getValue());
                        boolean isRemove = false;
                        switch (dataType){
                            case "string":
                                if (TextUtils.isEmpty(dataValue)){
                                    isRemove = true;
                                    L.w("health_data_center", entry.getKey() + " is null");
                                    resultDataMap.remove(entry.getKey());
                                }
                                break;
                            case "integer":
                            case "decimal":
                                // Integer and decimal values are both parsed as int and must lie
                                // within min..max, bounds inclusive.
                                int intDataValue = Integer.parseInt(dataValue);
                                if (intDataValue > itemVO.property.max || intDataValue < itemVO.property.min){
                                    isRemove = true;
                                    L.w("health_data_center", entry.getKey() + " is not Integer Scope :" + dataValue);
                                    resultDataMap.remove(entry.getKey());
                                }
                                break;
                            case "boolean":
                                if (!dataValue.equals("true") && !dataValue.equals("false")){
                                    isRemove = true;
                                    L.w("health_data_center", entry.getKey() + " is not Boole :" + dataValue);
                                    resultDataMap.remove(entry.getKey());
                                }
                                break;
                            case "enum":
                                if (!itemVO.property.values.contains(dataValue)){
                                    isRemove = true;
                                    L.w("health_data_center", entry.getKey() + " is not enum data value:" + dataValue + ", enum value: " + itemVO.property.values);
                                    resultDataMap.remove(entry.getKey());
                                }
                                break;
                            default:
                                break;
                        }
                        // If a required field fails, nothing is kept. The empty map tells the
                        // caller to store nothing.
                        if (required == 1 && isRemove){
                            L.w("health_data_center", "data required is " + required + ", isRemove true");
                            resultDataMap.clear();
                            return resultDataMap;
                        }
                    }
                }
            }
        }
        return resultDataMap;
    }


    /**
     * Parses one rope session report and stores each accepted metric under the config's health
     * type.
     */
    public static void resolve(String devId, Map<String, Object> dps, ConfigDetailVO configDetailVO, long configTime) {
        String dpsJson = JSON.toJSONString(dps);
        L.i("health_data_center", "devId:" + devId + ", dps:" + dpsJson);
        JSONObject jsonObject = JSON.parseObject(dpsJson);
        // A missing start key reads as false. A missing count or time reads as 0.
        boolean isRun = jsonObject.getBooleanValue(ROPE_START);
        int skipCount = jsonObject.getIntValue(ROPE_COUNT_TOTAL);
        int duration = jsonObject.getIntValue(ROPE_TIME_TOTAL);
        int doubleJumpSkipCount = 0;
        doubleJumpSkipCount = jsonObject.containsKey(ROPE_DOUBLE_TOTAL) ? jsonObject.getInteger(ROPE_DOUBLE_TOTAL) : doubleJumpSkipCount;

        // Stores only a finished session (start false) with both count and time above 0. Requiring
        // time above 0 also keeps the division below from dividing by zero.
        if (skipCount > 0 && duration > 0 && !isRun){

            int calories = jsonObject.getIntValue(ROPE_CALORIES_TOTAL);
            int maxRunSpeed = jsonObject.getIntValue(ROPE_SPEED_MAX);
            int skipContinuesMaxCount = jsonObject.getIntValue(ROPE_KEEP_JUMP_MAX);
            String mode = jsonObject.getString(ROPE_MODE);
            // A config time of 0 means the current time is used as the record time.
            configTime =  configTime == 0 ? System.currentTimeMillis() : configTime;

            // Jumps per minute, rounded up. Example: 251 jumps in 120 → 15060 / 120 = 125.5,
            // stored as 126.
            int speedAver = new BigDecimal(skipCount).multiply(new BigDecimal(60)).divide(new BigDecimal(duration), 0, RoundingMode.CEILING).intValue();

            // A calorie value from the device wins. Only 0 triggers the weight-based estimate.
            if (calories == 0){
                calories = getCalories(devId, skipCount, duration, speedAver);
            }

            String healthType = configDetailVO.healthType;

            HashMap<String, Object> params = new HashMap<>();
            params.put(HEALTH_CODE_COUNT, skipCount);
            params.put(HEALTH_CODE_CALORIE, calories);
            params.put(HEALTH_CODE_DURATION, duration);
            params.put(HEALTH_CODE_MODE, mode);
            params.put(HEALTH_CODE_MAX_KEEP_JUMP_COUNT, skipContinuesMaxCount);
            params.put(HEALTH_CODE_MAX_SPEED, maxRunSpeed);
            params.put(HEALTH_CODE_SPEED_AVER, speedAver);

            // Double jumps are offered only when above 0, so a zero count is never stored.
            if (doubleJumpSkipCount > 0){
                params.put(HEALTH_DOUBLE_JUMP, doubleJumpSkipCount);
            }

            Map<String, Object> eligibleData = getEligibleData(devId, params);
            // Empty only when a required field failed validation, because params always holds
            // entries here.
            if (eligibleData.size() == 0){
                L.e("health_data_center", "resolve REQUIRED_FIELD_MISSING");
                return;
            }
            // The filtered map only decides which keys to store. The stored values come from the
            // locals above.
            if (eligibleData.get(HEALTH_CODE_COUNT) != null){
                // Count, calories and duration are stored with the scale of their own dp. The
                // other metrics are stored with scale 0.
                int mul = Utils.getDpScale(devId, ROPE_COUNT_TOTAL);
                StoreCommon.saveStoreDataCount(devId, String.valueOf(skipCount), HEALTH_CODE_COUNT, healthType, configTime, mul);
            }
            if (eligibleData.get(HEALTH_CODE_CALORIE) != null){
                int mul = Utils.getDpScale(devId, ROPE_CALORIES_TOTAL);
                StoreCommon.saveStoreDataCount(devId, String.valueOf(calories), HEALTH_CODE_CALORIE, healthType, configTime, mul);
            }
            if (eligibleData.get(HEALTH_CODE_DURATION) != null){
                int mul = Utils.getDpScale(devId, ROPE_TIME_TOTAL);
                StoreCommon.saveStoreDataCount(devId, String.valueOf(duration), HEALTH_CODE_DURATION, healthType, configTime, mul);
            }
            if (eligibleData.get(HEALTH_CODE_MODE) != null){
                StoreCommon.saveStoreData(devId, mode, HEALTH_CODE_MODE, healthType, configTime, 0);
            }
            // Longest streak, max speed and average speed are also skipped when 0, even if
            // validation passed.
            if (eligibleData.get(HEALTH_CODE_MAX_KEEP_JUMP_COUNT) != null && skipContinuesMaxCount > 0){
                StoreCommon.saveStoreData(devId, String.valueOf(skipContinuesMaxCount), HEALTH_CODE_MAX_KEEP_JUMP_COUNT, healthType, configTime, 0);
            }
            if (eligibleData.get(HEALTH_CODE_MAX_SPEED) != null && maxRunSpeed > 0){
                StoreCommon.saveStoreData(devId, String.valueOf(maxRunSpeed), HEALTH_CODE_MAX_SPEED, healthType, configTime, 0);
            }
            if (eligibleData.get(HEALTH_CODE_SPEED_AVER) != null && speedAver > 0){
                StoreCommon.saveStoreData(devId, String.valueOf(speedAver), HEALTH_CODE_SPEED_AVER, healthType, configTime, 0);
            }
            if (eligibleData.get(HEALTH_DOUBLE_JUMP) != null){
                StoreCommon.saveStoreData(devId, String.valueOf(doubleJumpSkipCount), HEALTH_DOUBLE_JUMP, healthType, configTime, 0);
            }
        }

    }

    /**
     * 跳绳基于带速度档位跳绳梅脱公式
     * 160次/分钟以上 = MET10.2
     * 120-160次/分钟 = MET 9.8
     * 100-120次/分钟 = MET 9.4
     * 100次/分钟以下 = MET 7.0
     */
    private static BigDecimal getMet(Integer speedAver) {
        // Every int falls into exactly one band, so the zero fallback is not reached for a
        // non-null speed.
        if (speedAver < 100) {
            return BigDecimal.valueOf(7.0);
        } else if (speedAver >= 100 && speedAver < 120) {
            return BigDecimal.valueOf(9.4);
        } else if (speedAver >= 120 && speedAver < 160) {
            return BigDecimal.valueOf(9.8);
        } else if (speedAver >= 160) {
            return BigDecimal.valueOf(10.2);
        }
        return BigDecimal.ZERO;
    }
}
