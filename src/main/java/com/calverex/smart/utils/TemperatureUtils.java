package com.calverex.smart.utils;

/**
 * The temperature unit the app shows: Celsius (1, "℃") or Fahrenheit (2, "℉").
 */
public class TemperatureUtils {

    public static final int TEMPER_CELSIUS = 1;
    public static final int TEMPER_FAHRENHEIT = 2;
    public static final String TEMPER_CELSIUS_SIGN = "\u2103";
    public static final String TEMPER_FAHRENHEIT_SIGN = "\u2109";

    private static volatile String sTempUnitSign = TEMPER_CELSIUS_SIGN;

    private TemperatureUtils() {
    }

    /**
     * Sets the unit by its sign (TEMPER_CELSIUS_SIGN or TEMPER_FAHRENHEIT_SIGN).
     */
    public static void setTempUnit(String sign) {
        sTempUnitSign = TEMPER_FAHRENHEIT_SIGN.equals(sign) ? TEMPER_FAHRENHEIT_SIGN : TEMPER_CELSIUS_SIGN;
    }

    public static int getTempUnit() {
        return isFahrenheit() ? TEMPER_FAHRENHEIT : TEMPER_CELSIUS;
    }

    public static String getTempUnitSign() {
        return sTempUnitSign;
    }

    public static boolean isFahrenheit() {
        return TEMPER_FAHRENHEIT_SIGN.equals(sTempUnitSign);
    }
}
