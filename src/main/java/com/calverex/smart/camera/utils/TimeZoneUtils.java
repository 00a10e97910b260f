/*
 * Chooses the time zone used for a camera device's times, and formats zone offsets as text such as
 * "+05:30". getTimeZone prefers the zone ID stored on the device's DeviceBean when a device ID is
 * given and the device-time-zone setting is on. Otherwise it uses the phone's default zone.
 */
package com.calverex.smart.camera.utils;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDevice;
import com.calverex.smart.android.camera.sdk.api.IThingIPCHomeProxy;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Time zone information tool class
 */
public final class TimeZoneUtils {
    private static final String TAG = "TimeZoneUtils";

    private TimeZoneUtils() {
    }

    /**
     * Any missing link in the SDK chain (proxy, data instance or device bean) yields "", which
     * getTimeZone treats as no device zone.
     */
    private static String getDeviceTimezoneId(String devId) {
        IThingIPCHomeProxy homeProxy = ThingIPCSdk.getHomeProxy();
        if (homeProxy != null) {
            IThingIPCDevice ipcDevice = homeProxy.getDataInstance();
            if (ipcDevice != null) {
                DeviceBean deviceBean = ipcDevice.getDeviceBean(devId);
                if (deviceBean != null) {
                    return deviceBean.getTimezoneId();
                }
            }
        }
        return "";
    }

    public static TimeZone getTimeZone(Context context, String devId) {
        TimeZone result = TimeZone.getDefault();

        if (!TextUtils.isEmpty(devId)) {
            if (SharedPreferencesUtil.isUseDevTimeZone()) {
                String timezoneId = getDeviceTimezoneId(devId);
                if (!TextUtils.isEmpty(timezoneId)) {
                    // java.util.TimeZone.getTimeZone returns GMT for an ID it does not recognise,
                    // so an unknown stored ID gives GMT rather than the default zone.
                    result = TimeZone.getTimeZone(timezoneId);
                }
            }
        }
        L.i(TAG, "empty dev time zone, use default");

        return result;
    }

    /**
     * Formats a millisecond offset as hours:minutes. For example, 19800000 gives hour 5, min 30,
     * "+05:30". For negative offsets the minus sign is prepended and the hour is formatted
     * without its sign.
     */
    private static String getTimeZoneByRawOffset(int rawOffset) {
        String symbol = rawOffset >= 0 ? "+" : "";
        // Integer division truncates toward zero: -12600000 gives hour -3 and min (-12600000 +
        // 10800000) / 60000 = -30, printed as "-03:30".
        int hour = rawOffset / 1000 / 3600;
        int min = (rawOffset - hour * 3600 * 1000) / 1000 / 60;
        // Negative offsets take their sign here, so -1800000 becomes "-00:30".
        if (rawOffset < 0) {
            symbol = "-";
        }
        symbol += String.format(Locale.US, "%02d:%02d", Math.abs(hour), Math.abs(min));
        return symbol;
    }

    public static String getTimezoneGCMById(String timezoneId) {
        // The raw offset excludes daylight saving, so a zone that observes it is shown with its
        // standard offset.
        android.icu.util.TimeZone timeZone = android.icu.util.TimeZone.getTimeZone(timezoneId);
        return getTimeZoneByRawOffset(timeZone.getRawOffset());
    }

}
