package com.zenlanex.smart.gzlminiapp.core.view.bean

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * 用于记录小程序页面信息
 */
class MiniPageBean(var pageIds: List<String>?, var pagePath: String?, weakReferenceActivity: WeakReference<Activity>?) {
    /**
     * The Activity is taken from the WeakReference once, at construction, so this property holds a
     * strong reference from then on.
     */
    val activity: Activity? = weakReferenceActivity?.get()
}
