/*
 * Holds the immutable screen state for personal-information settings: two toggles, two loading
 * flags and six permission statuses.
 */
package com.aldano.feature.setting.personalinformationsetting

/**
 * The defaults describe the first load: isLoading is true, both toggles are off and every
 * permission is NOT_SET until a new state replaces them.
 */
data class PersonalInformationSettingUiState(
    val dataAccessEnabled: Boolean = false,
    val marketingPushEnabled: Boolean = false,
    val isLoading: Boolean = true,
    val isToggleLoading: Boolean = false,
    val notificationStatus: PermissionStatus = PermissionStatus.NOT_SET,
    val locationStatus: PermissionStatus = PermissionStatus.NOT_SET,
    val photoStatus: PermissionStatus = PermissionStatus.NOT_SET,
    val cameraStatus: PermissionStatus = PermissionStatus.NOT_SET,
    val micStatus: PermissionStatus = PermissionStatus.NOT_SET,
    val bluetoothStatus: PermissionStatus = PermissionStatus.NOT_SET
)
