/*
 * Collects the visible RecyclerViews in a view tree, depth-first in child order.
 */
package com.calverex.smart.dpcore.utils

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

object ViewUtils {

    /**
     * A visible RecyclerView is added and not searched further, so lists nested inside it are
     * skipped; a RecyclerView that is not visible is still searched through its children. Views
     * that are not ViewGroups add nothing.
     */
    @JvmStatic
    private fun getRvViews(view: View, views: ArrayList<RecyclerView>) {
        if (view is ViewGroup) {
            if (view is RecyclerView) {
                if (view.visibility == View.VISIBLE) {
                    views.add(view)
                    return
                }
            }
            for (index in 0 until view.childCount) {
                val child = view.getChildAt(index)
                getRvViews(child, views)
            }
        }
    }

    @JvmStatic
    fun getRvViews(view: View): ArrayList<RecyclerView> {
        val views = ArrayList<RecyclerView>()
        getRvViews(view, views)
        return views
    }

}
