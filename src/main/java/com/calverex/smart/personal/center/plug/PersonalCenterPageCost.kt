/*
 * Measures the time from entering the personal-center tab to the first cost-over signal and
 * reports start and end to the page count service under one key. The measurement runs once per
 * process, because costFinish is never reset.
 */
package com.calverex.smart.personal.center.plug

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.homepage.exposure.api.AbsPageCountService

object PersonalCenterPageCost {
    private const val TAG = "PersonalCenterPageCost"

    private var onEnterTime: Long? = null
    private var costFinish: Boolean = false

    /**
     * 用户在我的TAB 拉起入口
     */
    private const val TAB_KEY = "userCenter"

    /**
     * The service is looked up on first use; a lookup exception leaves it null, and then calls to
     * it are skipped.
     */
    private val pageCountService: AbsPageCountService? by lazy {
        try {
            MicroContext.findServiceByInterface<AbsPageCountService>(AbsPageCountService::class.java.name)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * costFinish is set before the enter-time check, so if onEnter never ran, nothing is reported
     * and every later onEnter is ignored too.
     */
    fun onCostOver(handler: (Runnable) -> Unit) {
        if (costFinish) {
            return
        }

        costFinish = true

        val enterTime = onEnterTime ?: return

        // The caller's handler decides where and when the report runs, for example posting it to a
        // thread.
        handler.also {
            it(java.lang.Runnable {
                L.d(TAG, "cost: ${System.currentTimeMillis() - enterTime}")
                pageCountService?.processEnd(TAB_KEY)
            })
        }
    }

    fun onEnter() {
        if (costFinish) {
            return
        }
        // Repeated onEnter calls before cost-over overwrite the start time, so the latest entry is
        // measured.
        onEnterTime = System.currentTimeMillis()

        pageCountService?.processStart(TAB_KEY)
    }

    fun onLeave() {}
}
