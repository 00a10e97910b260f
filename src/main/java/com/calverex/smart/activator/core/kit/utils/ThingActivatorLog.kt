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
