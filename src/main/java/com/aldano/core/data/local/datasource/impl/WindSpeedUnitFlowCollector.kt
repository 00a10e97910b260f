package com.aldano.core.data.local.datasource.impl

import androidx.datastore.preferences.core.Preferences
import com.aldano.core.data.local.datasource.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

/**
 * 값이 없는 경우 기본값으로 보정할 수 있도록 컬렉터에서 폴백을 적용한다.
 */
private class WindSpeedUnitFlowCollector(
    private val collector: FlowCollector<Int>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An absent wind-speed unit defaults to 2, not 1 as pressure does. Stored values pass
        // through unchanged.
        collector.emit(value[PreferencesKeys.WEATHER_WINDSPEED_UNIT] ?: 2)
    }
}
