package com.calverex.smart.activator.search.result.util

import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.logw

/** The search result module's log lines, under its own tag. */
private const val TAG = "ActivatorSearchResult"

fun d(msg: String?) = logd(msg, TAG)

fun i(msg: String?) = logi(msg, TAG)

fun w(msg: String?) = logw(msg, TAG)

fun e(msg: String?) = loge(msg, TAG)

@JvmName("iOf")
fun String.i() = i(this)

@JvmName("eOf")
fun String.e() = e(this)
