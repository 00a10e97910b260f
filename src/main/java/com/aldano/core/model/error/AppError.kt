package com.aldano.core.model.error

/**
 * Vendor-neutral error cases that repositories hand to the UI. Network, Timeout, SessionExpired
 * and Cancelled carry no data; the grouped cases carry one typed sub-case.
 */
sealed interface AppError {
    data object Network : AppError

    data object Timeout : AppError

    data object SessionExpired : AppError

    data object Cancelled : AppError

    data class Unknown(
        val className: String,
        val message: String?,
    ) : AppError {
        companion object
    }

    /**
     * A 5xx status is critical; other statuses are logged without capture.
     */
    data class Server(
        val status: Int,
        val code: String?,
        val message: String?,
    ) : AppError {
        val critical: Boolean
            get() = status >= 500
    }

    data class AuthError(
        val auth: Auth,
        val message: String? = null,
    ) : AppError

    data class DeviceError(val device: Device) : AppError

    data class PanelError(val panel: Panel) : AppError

    data class PermissionError(val permission: Permission) : AppError

    enum class PasswordBlockDuration {
        MINUTES_5,
        MINUTES_15,
        MINUTES_30,
    }

    sealed interface Auth {
        data object PasswordWrong : Auth

        data object RequestTooFrequent : Auth

        data object SmsSendReachLimitPerMinute : Auth

        data object SmsSendReachLimitPer24Hours : Auth

        data class PasswordBlocked(val duration: PasswordBlockDuration) : Auth

        data object PasswordAttemptWarning : Auth

        data object AccountAlreadyExists : Auth

        data object AccountNotExists : Auth

        data object InvalidVerificationCode : Auth

        data object ResetPasswordSameAsOld : Auth

        data object InvalidEmail : Auth

        data object AccountAlreadyBound : Auth
    }

    sealed interface Device {
        data object Offline : Device

        data object DpSendInvalid : Device

        data object Reset : Device
    }

    sealed interface Panel {
        data object MultiCamera : Panel

        data object DeviceShareList : Panel

        data object RoomManagement : Panel

        data object PushSetting : Panel

        data object NetworkDiagnosis : Panel

        data object UpgradeList : Panel

        data object SceneLog : Panel
    }

    sealed interface Permission {
        data object Denied : Permission
    }
}
