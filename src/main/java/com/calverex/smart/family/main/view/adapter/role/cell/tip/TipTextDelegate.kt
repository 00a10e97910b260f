package com.calverex.smart.family.main.view.adapter.role.cell.tip

import android.content.Context
import android.view.View
import com.calverex.smart.family.main.view.adapter.role.cell.AbsCellDelegate
import com.calverex.smart.family.main.view.adapter.role.cell.TipTextBean

/** A line of advice above a list. */
class TipTextDelegate(context: Context) : AbsCellDelegate<TipTextBean>(context, TipTextBean::class.java) {
    override fun bind(holder: TextViewHolder<TipTextBean>, dataBean: TipTextBean) {
        holder.tvTitle.text = dataBean.text
        holder.tvSubTitle.visibility = View.GONE
    }

    override fun isClickable(dataBean: TipTextBean): Boolean = false
}
