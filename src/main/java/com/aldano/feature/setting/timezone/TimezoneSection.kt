/*
 * A titled heading and the timezone items listed under it.
 */
package com.aldano.feature.setting.timezone

import kotlinx.collections.immutable.ImmutableList

data class TimezoneSection(
    val title: String,
    val timezones: ImmutableList<TimezoneItem>,
)
