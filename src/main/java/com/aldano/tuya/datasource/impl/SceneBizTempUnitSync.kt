package com.aldano.tuya.datasource.impl

import com.calverex.smart.utils.TemperatureUtils

/**
 * Tuya SDK의 온도 단위를 섭씨 또는 화씨 기호로 설정한다.
 */
internal object SceneBizTempUnitSync {
    fun setTemperatureUnit(isCelsius: Boolean) {
        // Any false value selects Fahrenheit; the setting applies SDK-wide.
        TemperatureUtils.setTempUnit(
            if (isCelsius) TemperatureUtils.TEMPER_CELSIUS_SIGN
            else TemperatureUtils.TEMPER_FAHRENHEIT_SIGN
        )
    }
}
