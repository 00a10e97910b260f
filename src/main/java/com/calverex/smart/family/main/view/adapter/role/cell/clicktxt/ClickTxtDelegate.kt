package com.calverex.smart.family.main.view.adapter.role.cell.clicktxt

import android.content.Context
import com.calverex.smart.family.main.view.adapter.role.cell.AbsCellDelegate
import com.calverex.smart.family.main.view.adapter.role.cell.ClickTxtBean

/** Rows of a title and its value; only clickable rows answer a click. */
class ClickTxtDelegate(context: Context) : AbsCellDelegate<ClickTxtBean>(context, ClickTxtBean::class.java) {
    override fun bind(holder: TextViewHolder<ClickTxtBean>, dataBean: ClickTxtBean) {
        holder.tvTitle.text = dataBean.text
        holder.tvSubTitle.text = dataBean.subtitle
    }

    override fun isClickable(dataBean: ClickTxtBean): Boolean = dataBean.isClickable
}
