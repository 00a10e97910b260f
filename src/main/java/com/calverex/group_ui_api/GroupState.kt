package com.calverex.group_ui_api

/** Whether a group page could be opened for the device or group asked about. */
enum class GroupState {
    SUPPORT,
    NOT_SUPPORT,
}
