package com.calverex.smart.ipc.panelmore.utils;

/**
 * The settings list's rows by name (the tag the server's row configuration uses), in the list's
 * default order.
 */
public enum DynamicSettingItemName {
    BASIC_HEADER("camerasetting_header_basic_settings"),
    NIGHT("cameraSettingBasic_nightModeItem"),
    NIGHT_VISION("cameraSettingBasic_nightVisionItem"),
    WORK_MODE("cameraSettingBasic_workModeItem"),
    PIR_FUNC("cameraSettingBasic_pirItem"),
    FACE("cameraSettingBasic_faceItem"),
    ANTI_DISMANTLE("cameraSettingBasic_antiDismantleItem"),
    DOORBELL_MESSAGE("cameraSettingBasic_doorbellMessageItem"),
    STORAGE("cameraSettingStorage_storageItem"),
    THIRD_PARTY("cameraSettingOther_thirdPartyItem"),
    THING_MALL("cameraSettingOther_mallItem"),
    PRODUCT_MANUAL("cameraSettingOther_productManualItem");

    private final String name;

    DynamicSettingItemName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
