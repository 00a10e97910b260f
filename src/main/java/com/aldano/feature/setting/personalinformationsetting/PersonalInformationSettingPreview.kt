/*
 * Shows the personal-information settings content in the IDE preview with a fixed state that mixes
 * granted, denied and unset permission statuses.
 */
package com.aldano.feature.setting.personalinformationsetting

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun PersonalInformationSettingScreenPreview() {
    // isLoading and isToggleLoading keep their defaults, true and false. The three empty lambdas
    // fill the content's callback parameters.
    PersonalInformationSettingContent(
        PersonalInformationSettingUiState(
            dataAccessEnabled = true,
            marketingPushEnabled = true,
            notificationStatus = PermissionStatus.GRANTED,
            locationStatus = PermissionStatus.GRANTED,
            photoStatus = PermissionStatus.DENIED,
            cameraStatus = PermissionStatus.GRANTED,
            micStatus = PermissionStatus.NOT_SET,
            bluetoothStatus = PermissionStatus.DENIED
        ),
        {},
        {},
        {}
    )
}
