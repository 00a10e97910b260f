/*
 * Null-tolerant emptiness checks for lists, where a null list counts as empty.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import kotlin.jvm.JvmStatic

object ListUtils {
    @JvmStatic
    fun isEmpty(list: List<Any?>?): Boolean = null == list || list.isEmpty()

    @JvmStatic
    fun isNotEmpty(list: List<Any?>?): Boolean = !isEmpty(list)
}
