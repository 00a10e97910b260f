/*
 * Writes the country name and code into the same MutablePreferences, so a single edit commits both
 * together.
 */
package com.aldano.core.data.local.datasource.impl

import androidx.datastore.preferences.core.MutablePreferences
import com.aldano.core.data.local.datasource.PreferencesKeys

// 국가 이름과 국가 코드를 한번에 업데이트합니다.
internal fun MutablePreferences.updateSelectedCountry(name: String, code: String) {
    this[PreferencesKeys.COUNTRY_NAME] = name
    this[PreferencesKeys.COUNTRY_CODE] = code
}
