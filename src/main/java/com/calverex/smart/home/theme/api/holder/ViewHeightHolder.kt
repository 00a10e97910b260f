/*
 * Exposes a view's height as an Int property.
 */
package com.calverex.smart.home.theme.api.holder

import android.view.View
import com.calverex.smart.home.theme.api.PropertyHolder

/**
 * view height holder
 */
internal class ViewHeightHolder : PropertyHolder<Int> {
    override fun getFromView(view: View): Int {
        // Height is 0 before layout, so the requested layout height is used, which may be a
        // negative constant such as MATCH_PARENT.
        return if (view.height > 0) view.height else (view.layoutParams?.height ?: 0)
    }

    override fun setToView(view: View, data: Int?) {
        val dataValue = data ?: 0
        // Null means 0; params are reassigned only when the value differs, since assigning them
        // requests a layout, and a view without params is left alone.
        if (view.height != dataValue) {
            val layoutParams = view.layoutParams
            if (layoutParams != null) {
                if (layoutParams.height != dataValue) {
                    layoutParams.height = dataValue
                    view.layoutParams = layoutParams
                }
            }
        }
    }

}
