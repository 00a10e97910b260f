/*
 * Picker screen state: the sectioned timezone list, empty by default, and the selected timezone
 * id, null when none is chosen.
 */
package com.aldano.feature.setting.timezone

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

data class TimezonePickerUiState(
    val sections: ImmutableList<TimezoneSection> = persistentListOf(),
    val selectedTimezoneId: String? = null,
)
