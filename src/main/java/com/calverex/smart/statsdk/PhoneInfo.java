/*
 * Builds a map of environment and device attributes for statistics events, with an optional
 * detailed set.
 */
package com.calverex.smart.statsdk;

import android.os.Build;
import android.os.SystemClock;

import com.calverex.smart.statsdk.utils.PhoneUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

class PhoneInfo {

    static SimpleDateFormat format;


    static {
        // Formatter shared by all callers, fixed to UTC so the "utc" value does not depend on the
        // device time zone.
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    private PhoneInfo() {

    }

    public static Map<String, Object> getInfo(boolean needDetail) {
        Map<String, Object> attributes = new HashMap<>(12);
        attributes.put("env", AnalysisManager.getEnv());
        attributes.put("utc", format.format(new Date(System.currentTimeMillis())));

        // Without detail only env and utc are returned.
        if (!needDetail) {
            return attributes;
        }

        attributes.put("brand", Build.BRAND);
        // CPU usage and fps are not collected
        attributes.put("cpuUsage", "");
        attributes.put("memoryUsage", PhoneUtils.getMemoryUsage());
        attributes.put("fps", "");
        // Holds the calling thread's running time in milliseconds from SystemClock, as a string.
        attributes.put("appStartTimeConsuming", String.valueOf(SystemClock.currentThreadTimeMillis()));
        attributes.put("disk", PhoneUtils.getDiskUsage());
        attributes.put("cpuArch", Build.CPU_ABI);
        attributes.put("branch", Build.BOARD);
        return attributes;
    }

}
