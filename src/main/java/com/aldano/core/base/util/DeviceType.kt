/*
 * Decides whether the device counts as a tablet. Foldables are rejected first, by hinge sensor or
 * model prefix, and then the real default-display size must pass a dp-size check and a physical
 * diagonal check.
 */
package com.aldano.core.base.util

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.hardware.display.DisplayManager
import android.os.Build
import android.util.DisplayMetrics
import android.view.Display

import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

/** 폴더블로 취급하는 Samsung 모델 번호 접두어(대문자 비교). */
val foldableModelPrefixes = listOf(
    "SM-F900",
    "SM-F907",
    "SCV44",
    "SM-W2020",
    "SM-F916",
    "SCG05",
    "SM-W2021"
)

/**
 * 대화면 디바이스(태블릿) 여부 판정.
 *
 * 기준:
 *  - 힌지(SENSOR_TYPE_HINGE_ANGLE) 존재 또는 알려진 Samsung 폴더블 모델 → false
 *  - 그 외: 최소 480dp x 640dp 이상이고 대각선 디스플레이 인치 ≥ 7.0" → true
 *
 * 실제 디스플레이 메트릭/DPI가 필요하므로 Configuration 대신 [getRealDisplayMetrics] 사용.
 */
fun isLargeScreenDevice(context: Context): Boolean {
    if (hasHingeSensor(context)) return false
    // Without a display service or a default display nothing can be measured, so the result is
    // false.
    val m = getRealDisplayMetrics(context) ?: return false
    return isTabletSize(m.widthPixels, m.heightPixels, m.density, m.xdpi, m.ydpi)
}

fun isTablet(context: Context): Boolean = isLargeScreenDevice(context)

/** 힌지 각도 센서가 있거나 알려진 Samsung 폴더블 모델이면 true. */
fun hasHingeSensor(context: Context): Boolean {
    val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
    if (sensorManager?.getDefaultSensor(Sensor.TYPE_HINGE_ANGLE) != null) return true
    return isFoldableSamsungModel(Build.MANUFACTURER, Build.MODEL)
}

internal fun isFoldableSamsungModel(manufacturer: String, model: String): Boolean =
    manufacturer.equals("samsung", ignoreCase = true) &&
        foldableModelPrefixes.any { model.uppercase().startsWith(it) }

internal fun isTabletSize(
    widthPixels: Int,
    heightPixels: Int,
    density: Float,
    xdpi: Float,
    ydpi: Float,
): Boolean {
    // A non-positive density or DPI would make the divisions below meaningless, so such metrics
    // fail early.
    if (density <= 0f || xdpi <= 0f || ydpi <= 0f) return false

    // Example: 1600x2560 px at density 2.0 gives 800 dp and 1280 dp, which passes in either
    // orientation.
    val smallestWidthDp = min(widthPixels, heightPixels) / density
    val largestHeightDp = max(widthPixels, heightPixels) / density
    if (smallestWidthDp < 480f || largestHeightDp < 640f) return false

    // Keeping the smaller result of both DPI pairings means 7 inches must hold whichever axis each
    // DPI belongs to.
    val inches = min(
        diagonalInches(widthPixels, heightPixels, xdpi, ydpi),
        diagonalInches(heightPixels, widthPixels, xdpi, ydpi),
    )
    return inches >= 7.0
}

fun diagonalInches(
    widthPixels: Int,
    heightPixels: Int,
    xdpi: Float,
    ydpi: Float,
): Double {
    // Example: 1200x1920 px at 240 dpi gives 5.0 by 8.0 inches, which is a diagonal of about 9.43.
    val wIn = widthPixels / xdpi.toDouble()
    val hIn = heightPixels / ydpi.toDouble()
    return sqrt(wIn * wIn + hIn * hIn)
}

/** 화면 장식(상태바/커트아웃/네비)을 포함한 기본 디스플레이의 실제 픽셀 메트릭. */
fun getRealDisplayMetrics(context: Context): DisplayMetrics? {
    val dm = context.getSystemService(Context.DISPLAY_SERVICE) as? DisplayManager ?: return null
    val display = dm.getDisplay(Display.DEFAULT_DISPLAY) ?: return null
    return DisplayMetrics().also { @Suppress("DEPRECATION") display.getRealMetrics(it) }
}
