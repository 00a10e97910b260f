/*
 * Holds custom cell beans keyed by type. A reload replaces every entry, and for a repeated type
 * the later bean wins.
 */
package com.calverex.smart.personal

object CustomCellDataManager {
    private val manager: HashMap<String, SuperCellBean> by lazy { hashMapOf() }

    fun getCustomBean(type: String): SuperCellBean? {
        return manager[type]
    }

    fun reloadManager(data: List<SuperCellBean>) {
        manager.apply {
            clear()
            putAll(data.associateBy { it.type })
        }
    }

}
