package com.calverex.smart.commonbiz.api.infrared;

/**
 * Hears when an infrared gateway's display setting changed or was dropped.
 */
public interface OnInfraredSubDevDisplaySettingsListener {
    void onDisplaySettingsChanged(Long homeId, String gwId, Boolean isShowInTop);

    void onDisplaySettingsRemoved(Long homeId, String gwId);
}
