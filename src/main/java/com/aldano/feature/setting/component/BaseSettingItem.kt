/*
 * Common contract for setting rows: a name plus an optional description.
 */
package com.aldano.feature.setting.component

interface BaseSettingItem {
    val name: String
    val description: String?
}
