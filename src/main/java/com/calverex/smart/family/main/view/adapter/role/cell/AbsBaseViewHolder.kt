package com.calverex.smart.family.main.view.adapter.role.cell

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A role page's row; the row's bean is kept as the item view's tag.
 */
abstract class AbsBaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    open fun update(dataBean: T) {
        itemView.tag = dataBean
    }
}
