package com.calverex.smart.family.main.view.adapter.role.cell.select

import android.content.Context
import android.view.View
import com.calverex.smart.family.main.view.adapter.role.cell.AbsCellDelegate
import com.calverex.smart.family.main.view.adapter.role.cell.SelectTextBean

/** Resource rows; a click selects or unselects the row. */
class SelectTextDelegate(context: Context) : AbsCellDelegate<SelectTextBean>(context, SelectTextBean::class.java) {
    override fun bind(holder: TextViewHolder<SelectTextBean>, dataBean: SelectTextBean) {
        holder.tvTitle.text = dataBean.text
        holder.tvSubTitle.visibility = View.GONE
        holder.cbSelect.visibility = View.VISIBLE
        holder.cbSelect.isChecked = dataBean.isSelect
        holder.cbSelect.isClickable = false
    }
}
