package com.zenlanex.smart.gzlminiapp.core.view.bean

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * 用于记录小程序页面信息
 */
class MiniPageBean(var pageIds: List<String>?, var pagePath: String?, weakReferenceActivity: WeakReference<Activity>?) {
    private val activityRef: WeakReference<Activity>? = weakReferenceActivity

    /**
     * The Activity is read from the WeakReference on each access, so this property does not keep
     * it alive.
     */
    val activity: Activity?
        get() = activityRef?.get()
}
