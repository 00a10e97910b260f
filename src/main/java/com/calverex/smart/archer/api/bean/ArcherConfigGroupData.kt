package com.calverex.smart.archer.api.bean

/**
 * One group of a page's cell list, as the page's config file lists it: the group's name and its
 * cells in order.
 */
open class ArcherConfigGroupData {
    var name: String? = null

    var items: List<@JvmSuppressWildcards Items> = ArrayList()

    open class Items {
        var cellType: String? = null
    }
}
