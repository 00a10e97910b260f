/*
 * One row in the timezone picker list, grouped by sectionKey.
 */
package com.aldano.feature.setting.timezone

data class TimezoneItem(
    val countryName: String,
    val displayDescription: String,
    val timezoneId: String,
    val sectionKey: String,
)
