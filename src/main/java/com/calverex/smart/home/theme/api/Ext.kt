/*
 * Small helpers shared by the theme code, chiefly deciding whether a theme's date window is
 * current and whether skin config should be intercepted, with services found through MicroContext.
 */
package com.calverex.smart.home.theme.api

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.base.utils.ThingPathUtils
import com.calverex.smart.thingtangramapi.TangramApiService
import com.calverex.stencil.utils.PadUtil
import java.io.File
import java.text.SimpleDateFormat
import kotlin.reflect.KClass

/**
 * get service instance
 */
@Suppress("UNCHECKED_CAST")
internal fun <T : Any> getService(clz: KClass<T>): T? {
    // The as? cast yields null instead of throwing when the found service is not a T.
    return MicroContext.findServiceByInterface<MicroService>(clz.qualifiedName) as? T
}

internal fun getSkinDirectory(): File {
    return ThingPathUtils.getExternalCacheDirectory(MicroContext.getApplication(), "skin")
}

internal fun getSuffix(string: String): String? {
    // e.g. "bg.PNG" gives "png"; no dot, or a trailing dot, gives null.
    val index = string.lastIndexOf(".")
    if (index == -1 || index == string.length - 1) {
        return null
    }
    return string.substring(index + 1).lowercase()
}

internal fun isHomeThemeEnabled(startTime: String?, endTime: String?): Boolean {
    if (startTime.isNullOrEmpty() || endTime.isNullOrEmpty()) {
        return false
    }
    if ("INFINITE" == startTime && "INFINITE" == endTime) {
        return true
    }
    // Dates are yyyyMMdd and parse to midnight, so the end day counts only at its first instant
    // and end must be strictly later than start; a value that will not parse, such as INFINITE
    // paired with a date, returns false.
    val format = SimpleDateFormat("yyyyMMdd")
    try {
        val startDate = format.parse(startTime)?.time ?: -1
        val endDate = format.parse(endTime)?.time ?: -1
        val current = System.currentTimeMillis()
        return endDate > startDate && current >= startDate && current <= endDate
    } catch (err: Exception) {
        err.printStackTrace()
    }
    return false
}

/**
 * check if old container
 */
internal fun isOldContainer(): Boolean {
    val service = getService(TangramApiService::class)
    // False when the service, the path or the key is absent.
    return service?.path("HomeBase:HomeSkin")?.valueBoolean("LegacyContainer", false) ?: false
}

/**
 * 是否要拦截皮肤的配置。
 * 旧容器或PAD时拦截。
 */
internal fun shouldInterceptSkinConfig(): Boolean {
    return isOldContainer() || PadUtil.isPad()
}

/**
 * Logs a line of the home theme's parsing.
 */
internal fun themeDebug(msg: String) {
    L.d("HomeTheme", msg)
}
