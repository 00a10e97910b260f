/*
 * Rewrites Celsius temperature text in device display values to Fahrenheit across a home's own and
 * shared devices. It also offers helpers for reconciling a fetched home: listing device ids that a
 * callback explicitly reports as unknown, detecting shared devices or groups that vanished
 * compared with a cached copy, and merging a retried fetch into the first result.
 */
package com.aldano.core.repository.impl

import com.aldano.core.model.ui.HDeviceBean
import com.aldano.core.model.ui.HHomeBean
import java.util.Locale

/**
 * Group 1 captures an optionally negative number with optional decimals, followed by optional
 * whitespace and either the °C or ℃ sign.
 */
private val CELSIUS_PATTERN = Regex("""(-?\d+\.?\d*)\s*(?:°C|℃)""")

private fun HDeviceBean.convertDevice(): HDeviceBean {
    if (displayDps.isEmpty()) return this
    val converted = displayDps.map { dp ->
        dp.copy(valueText = dp.valueText.convertCelsiusText())
    }
    // Returns the same instance when no value changed, so callers comparing devices see no
    // difference.
    return if (converted != displayDps) copy(displayDps = converted) else this
}

internal fun HHomeBean.convertHomeTemperatures(): HHomeBean = copy(
    devices = devices.map { it.convertDevice() },
    sharedDevices = sharedDevices.map { it.convertDevice() },
)

private fun String.convertCelsiusText(): String = CELSIUS_PATTERN.replace(this) { match ->
    val celsius = match.groupValues[1].toDoubleOrNull()
    if (celsius != null) {
        val fahrenheit = celsius * 9.0 / 5.0 + 32.0
        // Whole results drop the decimal and others keep one place: 20 gives 68 and "68°F", while
        // 21.5 gives 70.7 and "70.7°F".
        val formatted = if (fahrenheit == fahrenheit.toLong().toDouble()) {
            fahrenheit.toLong().toString()
        } else {
            "%.1f".format(Locale.ROOT, fahrenheit)
        }
        "${formatted}°F"
    } else {
        // If the captured number does not parse, the matched text is kept unchanged.
        match.value
    }
}

/**
 * Only an explicit false counts as unknown, so a null answer from isKnown keeps the id out of the
 * result. Ids are de-duplicated across own and shared devices.
 */
internal fun getUnknownDeviceIds(home: HHomeBean, isKnown: (String) -> Boolean?): List<String> {
    return (home.devices + home.sharedDevices)
        .map { it.id }
        .distinct()
        .filter { isKnown(it) == false }
}

/**
 * Without a cache this is always false. It is true only when a shared list is empty now but was
 * non-empty in the cache.
 */
internal fun hasLostDevices(fetched: HHomeBean, cached: HHomeBean?): Boolean {
    cached ?: return false
    return (fetched.sharedDevices.isEmpty() && cached.sharedDevices.isNotEmpty()) ||
        (fetched.sharedGroups.isEmpty() && cached.sharedGroups.isNotEmpty())
}

internal fun mergeRetriedDevices(
    first: HHomeBean,
    retried: HHomeBean,
    devicesMissing: Boolean,
): HHomeBean {
    // If devices are missing, the whole retried home replaces the first one. Otherwise only the
    // shared devices and groups come from the retry.
    return if (devicesMissing) {
        retried
    } else {
        first.copy(
            sharedDevices = retried.sharedDevices,
            sharedGroups = retried.sharedGroups,
        )
    }
}
