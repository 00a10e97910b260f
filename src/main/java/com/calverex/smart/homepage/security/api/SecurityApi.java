package com.calverex.smart.homepage.security.api;

import android.app.Activity;

import java.util.Map;

/**
 * The home security page's entry points that an alarm push uses.
 */
public interface SecurityApi {

    boolean isHomeSecurityAlarmMessage(Long homeId, Map<String, Object> params);

    void gotoHomeSecuritySos(Activity activity);
}
