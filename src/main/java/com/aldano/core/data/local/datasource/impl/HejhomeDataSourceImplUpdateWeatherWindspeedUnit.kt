/*
 * Saves the wind-speed unit in the preferences DataStore as the Int it is given, with no mapping
 * here.
 */
package com.aldano.core.data.local.datasource.impl

import androidx.datastore.preferences.core.edit
import com.aldano.core.data.local.datasource.PreferencesKeys

internal suspend fun HejhomeDataSourceImpl.updateWeatherWindspeedUnit(value: Int) {
    hejhomePreferencesDataStore.edit { it[PreferencesKeys.WEATHER_WINDSPEED_UNIT] = value }
}
