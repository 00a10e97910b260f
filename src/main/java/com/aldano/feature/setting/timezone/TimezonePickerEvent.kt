/*
 * Events raised by the timezone picker; the only one requests going back.
 */
package com.aldano.feature.setting.timezone

sealed interface TimezonePickerEvent {
    data object NavigateBack : TimezonePickerEvent
}
