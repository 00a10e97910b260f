/*
 * Formats a location fix as one short trace line: rounded distance, accuracy shown as "?" when it
 * is Double.MAX_VALUE, age in seconds, then bearing and speed only when present.
 */
@file:JvmName("GeofenceTraceKt")

package com.aldano.tuya.geofence

import com.aldano.tuya.geofence.GeofencePlaceDecider.Fix
import java.util.Locale
import kotlin.math.roundToInt

/** Fix 한 줄 요약: 반올림 거리 m ± accuracy m / age s, bearing·speed 는 있을 때만. null 이면 "none". */
internal fun describeFix(fix: Fix?): String {
    fix ?: return "none"
    val accuracy = if (fix.accuracy >= Double.MAX_VALUE) "?" else fix.accuracy.roundToInt().toString()
    return buildString {
        append("${fix.distanceM.roundToInt()}m±$accuracy" +
            "m/${fix.ageMs / 1000}s")
        // Normalizes negative bearings into 0 to 360, e.g. -90 gives 270.
        fix.bearing?.let { append(" @${((it % 360 + 360) % 360).roundToInt()}°") }
        fix.speedMps?.let { append(" v=${String.format(Locale.US, "%.1f", it)}m/s") }
    }
}
