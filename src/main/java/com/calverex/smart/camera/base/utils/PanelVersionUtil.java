package com.calverex.smart.camera.base.utils;

/**
 * Which camera settings version the panels open: 1 the old settings, 2 the new ones (from the
 * camera's UI configuration, see CameraSettingThemeUtils).
 */
public final class PanelVersionUtil {
    private static int sCurrentPanelVersion = 2;

    private PanelVersionUtil() {
    }

    public static int getCurrentPanelVersion() {
        return sCurrentPanelVersion;
    }

    public static void setCurrentPanelVersion(int panelVersion) {
        sCurrentPanelVersion = panelVersion;
    }
}
