/*
 * String-based BigDecimal helpers: half-up rounding to a given number of decimals, BMI to one
 * decimal, and clamping a value to a range.
 */
package com.calverex.smart.health.algorithm;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class AlgorithmUtils {
    /*
    * 保留指定小数点后几位
    * */
    public static String accuracy(Double data, int f) {
        // A null Double becomes null and is returned unchanged by the String overload.
        return accuracy(data == null ? null : String.valueOf(data), f);
    }

    /*
    * 保留指定小数点后几位
    * */
    public static String accuracy(String data, int f) {
        // Null or empty input is returned as is; a non-numeric string makes the BigDecimal
        // constructor throw NumberFormatException.
        if (TextUtils.isEmpty(data)) {
            return data;
        }
        BigDecimal bigDecimal = new BigDecimal(data);
        // For example "2.345" with f = 2 gives "2.35".
        bigDecimal = bigDecimal.setScale(f, RoundingMode.HALF_UP);
        return bigDecimal.toString();
    }
    /*
    * 获取体质 bmi  保留一位
    * */
    public static String getBodyFatBMI(float weight, float height) {
        /*
        BMI公式: 体重(公斤) / [身高(米)]的平方, 身高以厘米传入
        * */
        if (weight == 0 || height == 0) {return null;}
        // Height in centimetres is first cut to metres at two decimals, e.g. 175 gives 1.75; then
        // 70 / 3.0625 = 22.857 rounds to "22.9".
        BigDecimal bmi = new BigDecimal(height);
        BigDecimal bmiResult = bmi.divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
        String bmiD = bmiResult.toString();
        BigDecimal checkBmi = new BigDecimal(weight);
        bmiResult = checkBmi.divide(new BigDecimal(bmiD).multiply(new BigDecimal(bmiD)), 1, RoundingMode.HALF_UP);
        return bmiResult.toString();
    }

    /*
    * 边界值处理  默认从小到大
    * */
    public static String getBoundaryValue(String value, String left, String right) {
        //1. 参数为空直接返回
        if(TextUtils.isEmpty(value) || TextUtils.isEmpty(left) || TextUtils.isEmpty(right)) {
            return value;
        }
        BigDecimal valueBigDecimal = new BigDecimal(value);
        BigDecimal leftBigDecimal = new BigDecimal(left);
        BigDecimal rightBigDecimal = new BigDecimal(right);

        //2.左右边界错误
        if (leftBigDecimal.compareTo(rightBigDecimal) >= 0) {
           return value;
        }
        //3. 在范围内
        if (valueBigDecimal.compareTo(leftBigDecimal) >= 0 && valueBigDecimal.compareTo(rightBigDecimal) <= 0) {
            return value;
        }

        //4. 左边界
        if (valueBigDecimal.compareTo(leftBigDecimal) < 0) {
            return left;
        }
        //5. 右边界
        if (valueBigDecimal.compareTo(rightBigDecimal) > 0) {
            return right;
        }
        return  value;
    }
}
