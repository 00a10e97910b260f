/*
 * Declares a singleton object with no members in the setting feature package.
 */
package com.aldano.feature.setting

object SettingTestTags
