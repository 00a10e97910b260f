package com.calverex.smart.family.main.view.adapter.role.cell.subtitle

import android.content.Context
import com.calverex.smart.family.main.view.adapter.role.cell.AbsCellDelegate
import com.calverex.smart.family.main.view.adapter.role.cell.SubTitleTextBean

/** Rows of a title and a description, such as a role's. */
class SubTitleDelegate(context: Context) : AbsCellDelegate<SubTitleTextBean>(context, SubTitleTextBean::class.java) {
    override fun bind(holder: TextViewHolder<SubTitleTextBean>, dataBean: SubTitleTextBean) {
        holder.tvTitle.text = dataBean.text
        holder.tvSubTitle.text = dataBean.subtitle
    }
}
