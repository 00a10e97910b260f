/*
 * Turns one scale reading and a user profile into ScaleDetailData. BMI is computed first, then
 * sex, height, weight, BMI, impedance and age are fed to an NCNN model whose seven outputs give
 * fat, water, muscle, protein, bone, metabolism and body age. Further metrics such as visceral
 * fat, score, body type and fat mass are then set from these values. Readings without a usable BMI
 * or impedance return a partly filled object.
 */
package com.calverex.smart.health.algorithm;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.health.algorithm.bean.ScaleDetailData;
import com.calverex.smart.health.bean.scale.ScaleTrendData;
import com.calverex.smart.health.bean.user.UserInfo;
import com.calverex.smart.health.utils.TimeUtils;
import com.calverex.smart.ncnnlibrary.NCNNApi;

public class AlgorithmResultUtils {
    /**
     * 获取算法结果
     */
    public static float[] getAlgorithmResult(float[] input) {
        // The native model is initialized, run and destroyed on every call, so no model state
        // carries over between readings.
        NCNNApi.init();
        float[] result = NCNNApi.forward(input);
        NCNNApi.destroy();
        return result;
    }
    /**
     * 获取体质指数 bmi
     */
    public static String getBodyFatBMI(float weight, float height) {
        return AlgorithmUtils.getBodyFatBMI(weight, height);
    }

    public static String getBodyFatLBM(float weight, float fat) {
        // Lean mass is weight minus its fat share, e.g. 70 kg at 20% gives 70 - 14 = 56.0.
        Float lbm = weight - (weight * fat) / 100;
        return String.valueOf(lbm);
    }


    public static ScaleDetailData getItemAlgorithmResult(UserInfo userInfo, ScaleTrendData data) {
        int sex = userInfo.sex;
        float weight = data.weight;      // 重
        float i = data.body_r; //阻抗
        float height = userInfo.height;    // 身高
        int age = TimeUtils.getAgeByBirthday(userInfo.birthday);

        // A reading where both weight and impedance are zero yields an empty result.
        if (weight == 0 && i == 0) {
            L.e("health_data_center", "data is null: " + JSON.toJSONString(data));
            return new ScaleDetailData();
        }

        String bmi = getBodyFatBMI(weight, height);
        ScaleDetailData scaleDetailData = new ScaleDetailData();
        float percent = 0;
        // Seven zeros by default keep the later index reads valid when the model is not run.
        float[] algorithmResult = new float[7];
        // BMI is null when weight or height is zero, and then the model is skipped.
        if (TextUtils.isEmpty(bmi) || bmi.length() <= 0) {
            percent = 0; //脂肪率
        } else {
            /*
             "result": [
             ID 0 percent 脂肪率
             ID 1 H2O  水分
             ID 2 muscle 肌肉率
             ID 3 protein 蛋白质率
             ID 4 bone 骨量
             ID 5 metabolism  基础代谢
             ID 6 body_age 身体年龄
             ]
             */
            algorithmResult = getAlgorithmResult(new float[]{sex, height, weight, Float.parseFloat(bmi), i, age});
            // A negative model output for fat is clamped to 0.
            percent = algorithmResult[0]; //脂肪率
            percent = percent > 0 ? percent : 0f;
        }
        scaleDetailData.setWeight(weight);
        scaleDetailData.setHeight(height);
        scaleDetailData.setTime(data.gmt_create);
        scaleDetailData.setBmi(bmi);
        scaleDetailData.setStandardWeight(height, sex);
        scaleDetailData.setWeightControl(scaleDetailData.standardWeight, weight);
        scaleDetailData.setHeart(data.heart);
        // With no fat value or no impedance, only weight, height, time, BMI, standard weight,
        // weight control and heart rate are set.
        if (percent == 0 || i == 0) {
            return scaleDetailData;
        }

        scaleDetailData.setFat(percent);


        String lbm = getBodyFatLBM(weight, percent); //去脂体重
        scaleDetailData.setImp(i);

        if (!TextUtils.isEmpty(bmi)) {
            scaleDetailData.setWater(String.valueOf(algorithmResult[1])); //水分
            // Muscle uses the lean mass together with the bone output at index 4.
            scaleDetailData.setMuscle(String.valueOf(algorithmResult[2]), lbm, String.valueOf(algorithmResult[4]));//肌肉率
            scaleDetailData.setProtein(String.valueOf(algorithmResult[3]));//蛋白质率
            scaleDetailData.setBones(String.valueOf(algorithmResult[4]));//骨量
            // Metabolism reads the fat already stored by setFat rather than the raw model output.
            scaleDetailData.setMetabolism(algorithmResult[5], weight, scaleDetailData.fat);//代谢量
            scaleDetailData.setBodyAge(String.valueOf(algorithmResult[6])); //身体年龄
        }
        scaleDetailData.setVisceralFat(age, i, sex, bmi);
        scaleDetailData.setBodyScore(bmi, scaleDetailData.fat); //身体得分
        scaleDetailData.setBodyType(RangeUtils.getBodyType(sex, bmi, scaleDetailData.fat));
        // Height arrives in centimetres and is stored in metres here, e.g. 175 becomes 1.75.
        scaleDetailData.setHeight_m(height / 100);
        scaleDetailData.setFfm(weight, scaleDetailData.fat);
        scaleDetailData.setFatMass(weight, scaleDetailData.fat);
        scaleDetailData.setBodyFatIndex(sex, scaleDetailData.fat);
        scaleDetailData.setFatLevel(bmi);
        return scaleDetailData;
    }

}
