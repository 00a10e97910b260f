package com.calverex.smart.activator.core.kit.utils

import com.calverex.smart.android.common.utils.L

private const val TAG = "ThingActivator"

@JvmOverloads
fun logd(msg: String?, tag: String = TAG) {
    L.d(tag, msg ?: "null")
}

@JvmOverloads
fun logi(msg: String?, tag: String = TAG) {
    L.i(tag, msg ?: "null")
}

@JvmOverloads
fun logw(msg: String?, tag: String = TAG) {
    L.w(tag, msg ?: "null")
}

@JvmOverloads
fun loge(msg: String?, tag: String = TAG) {
    L.e(tag, msg ?: "null")
}

@JvmName("logdOf")
fun String?.logd(tag: String = TAG) = logd(this, tag)

@JvmName("logiOf")
fun String?.logi(tag: String = TAG) = logi(this, tag)

@JvmName("logwOf")
fun String?.logw(tag: String = TAG) = logw(this, tag)

@JvmName("logeOf")
fun String?.loge(tag: String = TAG) = loge(this, tag)

/** A line of the pairing record; [report] marks the lines worth keeping with a bug report. */
@JvmOverloads
fun logr(msg: String?, report: Boolean = false, tag: String = TAG) {
    if (report) L.w(tag, msg ?: "null") else L.i(tag, msg ?: "null")
}
