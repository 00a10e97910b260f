/*
 * Builds the key strings for stored stats values, each made by appending a suffix to the shared
 * STAT_NAME prefix.
 */
package com.calverex.smart.apm.sdk.utils;

public class PreferencesUtil {

    private static String STAT_NAME = "thingSmart_stat";
    public static String STAT_ISDEBUG = STAT_NAME + "_isdebug";
    public static final String STAT_INSTALL = STAT_NAME + "_install";
    public static final String STAT_VERSION_NAME = STAT_NAME + "_version_name";
    public static final String STAT_START_TIME = STAT_NAME + "_start_time";
}
