/*
 * Times one page flow under a key through AbsPageCountService. Construction starts the process,
 * recordRequest marks request events named "request-<name>", and endProcess closes it. After the
 * end, requests and new UI listeners are ignored.
 */
package com.calverex.smart.device.list.api.util

import android.view.View
import android.view.ViewTreeObserver.OnPreDrawListener
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.exposure.api.AbsPageCountService

open class Recorder(private val key: String) {

    private var recordEnded = false

    private var listener: OnPreDrawListener? = null

    private var cache = false

    init {
        serviceOf(AbsPageCountService::class)?.processStart(key)
    }

    fun endProcess() {
        recordEnded = true
        listener = null
        serviceOf(AbsPageCountService::class)?.let {
            // The cache flag from the most recently finished request decides which end call is
            // made.
            if (cache) it.processEndWithCache(key) else it.processEnd(key)
        }
    }

    fun processEnded() = recordEnded

    fun recordDeviceUi(view: View, l: OnPreDrawListener) {
        // Only the first listener is attached, and none is attached after the process has ended.
        if (listener != null || recordEnded) return
        listener = l
        view.viewTreeObserver.addOnPreDrawListener(l)
    }

    fun recordRequest(start: Boolean, name: String, cache: Boolean) {
        if (recordEnded) return
        if (start) {
            serviceOf(AbsPageCountService::class)?.eventStart(key, "request-$name")
        } else {
            this.cache = cache
            serviceOf(AbsPageCountService::class)?.eventEnd(key, "request-$name")
        }
    }

    fun uiRecorded() = listener != null
}
