package com.calverex.smart.personal.center.plug.plug

/**
 * What a menu row shows: its title, its icon (a URL, else a drawable) and whether it has news.
 */
open class TabCellBean {
    var text: String? = null
    var iconResId: Int = 0
    var iconUrl: String? = null
    var hasNew: Boolean = false
}
