/*
 * Adds a blank spacer row whose height matches the host activity's bottom tab bar, found through
 * android.R.id.tabs.
 */
package com.calverex.smart.personal.center.plug.cell

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.center.plug.cell.base.DefaultArcherCell

/**
 * 皮肤包底部Cell
 */
@ArcherCell(name = "personal_center_skin_footer", type = CellType.DEFAULT)
class SkinFooterCell : DefaultArcherCell() {

    /**
     * The height is read when the view is created, so a bar that has not been laid out yet gives
     * 0. A non-Activity context yields a plain View with no layout params, while an Activity
     * without a tabs view yields null.
     */
    override fun onCreateView(parent: ViewGroup): View? {
        val context = parent.context
        if (context is Activity) {
            val bottomBar = context.findViewById<View>(android.R.id.tabs)
            return bottomBar?.let {
                val params = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    it.height
                )
                val view = View(context)
                view.layoutParams = params
                view
            }
        }
        return View(context)
    }
}
