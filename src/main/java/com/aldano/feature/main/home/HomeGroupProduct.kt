/*
 * Wraps a group as a home list item whose key is "group_" followed by the group id, so a group and
 * a device with the same id get different keys.
 */
package com.aldano.feature.main.home

import androidx.compose.runtime.Immutable
import com.aldano.core.model.ui.HGroupBean

@Immutable
internal data class HomeGroupProduct(
    val group: HGroupBean,
    override val sortOrder: Int,
) : HomeProductItem {
    override val key: String = "group_${group.id}"
}
