/*
 * Resolves theme colors from a two-level map: the group key (base, curve or marker view) selects a
 * nested HashMap, and the child key selects a color string in it. The supplied default stays in
 * place for a missing group, a missing or non-String entry, or a string that fails
 * ColorUtil.isColorString. Whichever string wins is converted with ColorUtil.colorString2Int.
 */
package com.calverex.sensor.charts.util;

import static com.calverex.sensor.charts.core.ThemeConstant.BASE_COLOR_PARAMS;
import static com.calverex.sensor.charts.core.ThemeConstant.CURVE_COLOR_PARAMS;
import static com.calverex.sensor.charts.core.ThemeConstant.MARKER_VIEW_PARAMS;

import com.calverex.sensor.charts.LogUtil;

import java.util.HashMap;

public class SensorChartsThemeUtils {

    private static final String TAG = "SensorChartsThemeUtils";

    public void parseData(HashMap<String, Object> dataMap) {

    }

    public static int getCurveColorValue(HashMap<String, Object> dataMap, String params, String defColor) {
        return getColorValue(dataMap, CURVE_COLOR_PARAMS, params, defColor);
    }

    public static int getBaseColorValue(HashMap<String, Object> dataMap, String params, String defColor) {
        return getColorValue(dataMap, BASE_COLOR_PARAMS, params, defColor);
    }

    private static int getColorValue(HashMap<String, Object> dataMap, String curveColorParams, String paramsCode, String defColor) {
        HashMap<String, Object> curveColorMap = getReadableMapByParams(dataMap, curveColorParams);
        String paramColor = defColor;
        if (curveColorMap != null) {
            Object value = curveColorMap.get(paramsCode);
            if (value instanceof String) {
                String color = (String) value;
                // A leading '#' is dropped before the check, so "#"-prefixed and bare forms of a
                // value are treated alike.
                if  (color.startsWith("#")) {
                    color = color.substring(1);
                }
                if (ColorUtil.isColorString(color)) {
                    paramColor = color;
                }
            }
        }
        LogUtil.i(TAG + "--getColorValue  parentParams=" + curveColorParams + ",params=" + paramsCode + ",paramColor=" + paramColor + ",defaultColor=" + defColor);
        // The default string reaches the converter unchanged, without the '#' stripping or
        // validation applied to map values.
        return ColorUtil.colorString2Int(paramColor);
    }

    public static int getMarkerViewColorValue(HashMap<String, Object> dataMap, String params, String defColor) {
        return getColorValue(dataMap, MARKER_VIEW_PARAMS, params, defColor);
    }

    public static HashMap<String, Object> getReadableMapByParams(HashMap<String, Object> lineColorMap, String params) {
        // dataMap must not be null; a present key holding a non-HashMap value makes the cast throw
        // ClassCastException.
        if (lineColorMap.containsKey(params)) {
            return (HashMap<String, Object>) lineColorMap.get(params);
        }
        return null;
    }

}
