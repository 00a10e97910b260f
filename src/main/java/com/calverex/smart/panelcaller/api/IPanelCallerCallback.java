package com.calverex.smart.panelcaller.api;

import android.os.Bundle;

/**
 * Told how a panel request ended: the panel to open (with its extras) or why it stopped.
 */
public interface IPanelCallerCallback {

    enum PanelType {
        RN,
        RN_IPC,
        MINI_APP,
        H5,
        PAIRING,
        PAIRING_SCAN,
        NOT_ALL_DEVICES,
        ALL_DEVICES,
        CAMERA_MULTI_CONTROL,
        ROOM,
        HOME,
        MESSAGE_CENTER,
        LOCATION_SETTING,
        FIRMWARE_UPDATE,
        ADD_RECIPE,
        PUSH_SETTING,
        SCENE_LOG,
        RECIPE_LOG_LIST,
        HELP_CENTER
    }

    void onSuccess(PanelType type, Bundle bundle);

    void onFail(String errorCode, String errorMsg);
}
