package com.zenlanex.smart.gzlminiapp.core.utils

import android.os.Bundle

/**
 * The cached pages of one screen; a tab screen also keeps its bundle.
 */
class CachePageBean(val pageBeans: List<PageBean?>?, val tabBundle: Bundle?) {
    val isTab: Boolean
        get() = tabBundle != null
}
