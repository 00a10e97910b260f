package com.aldano.core.model.tuya

/**
 * Panels of the bundled kits that the app opens by name. targetName is the router target that
 * UrlRouter resolves.
 */
enum class PanelType(val targetName: String) {
    HOME("family_manage"),
    ROOM("room_manage"),
    PAIRING("activator_device_guide"),
    PAIRING_SCAN("scan"),
    MESSAGE_CENTER("messageCenter"),
    PUSH_SETTING("message_setting"),
    HELP_CENTER("helpCenter"),
    FIRMWARE_UPDATE("device_upgrades_list"),
    LOCATION_SETTING("map_location_setting"),
    CAMERA_MULTI_CONTROL("camera_multi_control"),
    RN_IPC("rnContainer"),
    SCENE_LOG("scene_log_list"),
    RECIPE_LOG_LIST("scene_log_list"),
    ADD_RECIPE("addScene"),
}
