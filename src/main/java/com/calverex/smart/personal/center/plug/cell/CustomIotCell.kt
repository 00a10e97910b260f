/*
 * Shows one cell described by a SuperCellBean, which is bound to the row as is. A click opens the
 * bean's link through the stored Context rather than the clicked view's context.
 */
package com.calverex.smart.personal.center.plug.cell

import android.content.Context
import android.view.View
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.personal.SuperCellBean
import com.calverex.smart.personal.center.plug.cell.base.PersonalTabCell
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder

class CustomIotCell(private val context: Context, private val cell: SuperCellBean) :
    PersonalTabCell("custom"), View.OnClickListener {

    override fun onBindViewHolder(viewHolder: TabCellViewHolder) {
        viewHolder.update(cell)
        viewHolder.itemView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null or empty link makes the click do nothing.
        if (!cell.link.isNullOrEmpty()) {
            UrlRouter.execute(
                context,
                cell.link
            )
        }
    }
}
