package com.calverex.smart.scene.business.util

import com.calverex.smart.utils.TemperatureUtils
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * Temperature helpers of the scene editor: data point values are integers scaled by 10^scale, in
 * the device's unit (a sign such as "℃"/"°C", or the unit name "c"/"f" kept in extras).
 */
object TempUtil {

    private const val CELSIUS = "c"
    private const val FAHRENHEIT = "f"

    /** The unit name ("c" or "f") of a unit sign or name; any other text is returned as it is. */
    fun getTempUnitBySign(sign: String?): String = when (sign?.trim()?.lowercase()) {
        TemperatureUtils.TEMPER_CELSIUS_SIGN, "°c", "c", "celsius" -> CELSIUS
        TemperatureUtils.TEMPER_FAHRENHEIT_SIGN, "°f", "f", "fahrenheit" -> FAHRENHEIT
        else -> sign ?: ""
    }

    fun isTempUnit(unit: String?): Boolean {
        val name = getTempUnitBySign(unit)
        return name == CELSIUS || name == FAHRENHEIT
    }

    fun isTempEqual(unit: String?, other: String?): Boolean =
        getTempUnitBySign(unit) == getTempUnitBySign(other)

    /** The unit sign a device's temperatures are shown in: the app's temperature setting. */
    fun getShowTempUnit(devId: String?): String = ConfigUtil.getTempUnitSign()

    /** Converts a scaled value from one unit to the other, keeping its scale. */
    fun transferTemp(fromUnit: String?, toUnit: String?, value: Int, scale: Int?): Int {
        val from = getTempUnitBySign(fromUnit)
        val to = getTempUnitBySign(toUnit)
        if (from == to) return value
        val factor = 10.0.pow(scale ?: 0)
        val degrees = value / factor
        val converted = when {
            from == CELSIUS && to == FAHRENHEIT -> degrees * 9 / 5 + 32
            from == FAHRENHEIT && to == CELSIUS -> (degrees - 32) * 5 / 9
            else -> degrees
        }
        return (converted * factor).roundToInt()
    }

    /**
     * The values a temperature data point can take (min to max by step, in its own unit), the same
     * values in the shown unit, and those shown as text.
     */
    fun generateTempValueList(
        min: Int, max: Int, step: Int, scale: Int, unit: String?, showTempUnit: String
    ): Triple<List<Int>, List<Int>, List<String>> {
        val origin = (min..max step step.coerceAtLeast(1)).toList()
        val converted = origin.map { transferTemp(unit, showTempUnit, it, scale) }
        return Triple(origin, converted, converted.map { transferShowTemp(it, scale) })
    }

    /** The scaled value as shown, e.g. 255 with scale 1 gives "25.5". */
    fun transferShowTemp(temp: Int, scale: Int?): String =
        BigDecimal(temp).movePointLeft(scale ?: 0).setScale(scale ?: 0, RoundingMode.HALF_UP).toPlainString()

    /** A scaled value (text) as shown, e.g. "255" with scale 1 gives "25.5", with its unit when asked. */
    fun commonDpUnitFormat(value: String, scale: Int, unit: String?, spaceBeforeUnit: Boolean = false, showUnit: Boolean = true): String {
        val number = BigDecimal(value).movePointLeft(scale).setScale(scale, RoundingMode.HALF_UP).toPlainString()
        return if (showUnit && !unit.isNullOrEmpty()) number + (if (spaceBeforeUnit) " " else "") + unit else number
    }
}
