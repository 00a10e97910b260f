/*
 * Maps each AppError to a stable string label. errorCaseLabel names top-level cases directly; for
 * wrapper cases it adds a category prefix and hands off to that category's label function. For
 * example, a DeviceError wrapping Offline becomes "device.offline". Each when here is an
 * expression with no else branch, so a new case in these error types must get a label before the
 * code compiles.
 */
package com.aldano.core.model.error

fun AppError.Auth.authCaseLabel(): String = when (this) {
    AppError.Auth.PasswordWrong -> "passwordWrong"
    AppError.Auth.RequestTooFrequent -> "requestTooFrequent"
    AppError.Auth.SmsSendReachLimitPerMinute -> "smsSendReachLimitPerMinute"
    AppError.Auth.SmsSendReachLimitPer24Hours -> "smsSendReachLimitPer24Hours"
    is AppError.Auth.PasswordBlocked -> when (duration) {
        AppError.PasswordBlockDuration.MINUTES_5 -> "passwordBlocked.5m"
        AppError.PasswordBlockDuration.MINUTES_15 -> "passwordBlocked.15m"
        AppError.PasswordBlockDuration.MINUTES_30 -> "passwordBlocked.30m"
    }
    AppError.Auth.PasswordAttemptWarning -> "passwordAttemptWarning"
    AppError.Auth.AccountAlreadyExists -> "accountAlreadyExists"
    AppError.Auth.AccountNotExists -> "accountNotExists"
    AppError.Auth.InvalidVerificationCode -> "invalidVerificationCode"
    AppError.Auth.ResetPasswordSameAsOld -> "resetPasswordSameAsOld"
    AppError.Auth.InvalidEmail -> "invalidEmail"
    AppError.Auth.AccountAlreadyBound -> "accountAlreadyBound"
}

fun AppError.Device.deviceCaseLabel(): String = when (this) {
    AppError.Device.Offline -> "offline"
    AppError.Device.DpSendInvalid -> "dpSendInvalid"
    AppError.Device.Reset -> "reset"
}

fun AppError.Panel.panelCaseLabel(): String = when (this) {
    AppError.Panel.MultiCamera -> "multiCamera"
    AppError.Panel.DeviceShareList -> "deviceShareList"
    AppError.Panel.RoomManagement -> "roomManagement"
    AppError.Panel.PushSetting -> "pushSetting"
    AppError.Panel.NetworkDiagnosis -> "networkDiagnosis"
    AppError.Panel.UpgradeList -> "upgradeList"
    AppError.Panel.SceneLog -> "sceneLog"
}

fun AppError.Permission.permissionCaseLabel(): String = when (this) {
    AppError.Permission.Denied -> "denied"
}

/**
 * Unknown and Server each collapse to one label whatever their fields hold, so the label set stays
 * fixed.
 */
fun AppError.errorCaseLabel(): String = when (this) {
    AppError.Network -> "network"
    AppError.Timeout -> "timeout"
    AppError.SessionExpired -> "sessionExpired"
    AppError.Cancelled -> "cancelled"
    is AppError.Unknown -> "unknown"
    is AppError.Server -> "server"
    is AppError.AuthError -> "auth.${auth.authCaseLabel()}"
    is AppError.DeviceError -> "device.${device.deviceCaseLabel()}"
    is AppError.PanelError -> "panel.${panel.panelCaseLabel()}"
    is AppError.PermissionError -> "permission.${permission.permissionCaseLabel()}"
}
