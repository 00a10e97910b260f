package com.calverex.android.universal.base;

import java.util.Map;

/**
 * Receives each plugin report as its type and parameter map.
 */
public interface ITUNIPluginCallListener {
    void call(String reportType, Map<String, Object> params);
}
