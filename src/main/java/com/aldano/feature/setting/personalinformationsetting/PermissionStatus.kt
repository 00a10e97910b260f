package com.aldano.feature.setting.personalinformationsetting

/**
 * Runtime permission state shown on the personal information screen: granted, refused with a
 * rationale to show, or not asked yet.
 */
enum class PermissionStatus {
    GRANTED,
    DENIED,
    NOT_SET,
}
