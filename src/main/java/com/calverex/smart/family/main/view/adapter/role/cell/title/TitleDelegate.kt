package com.calverex.smart.family.main.view.adapter.role.cell.title

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.content.res.ColorStateList
import java.util.WeakHashMap
import com.calverex.smart.family.main.view.adapter.role.cell.AbsCellDelegate
import com.calverex.smart.family.main.view.adapter.role.cell.TitleTextBean

/** Rows of one title, such as a button's. */
class TitleDelegate(context: Context) : AbsCellDelegate<TitleTextBean>(context, TitleTextBean::class.java) {
    private val defaultTitleColors = WeakHashMap<TextView, ColorStateList>()
    override fun bind(holder: TextViewHolder<TitleTextBean>, dataBean: TitleTextBean) {
        holder.tvTitle.text = dataBean.text
        holder.tvTitle.gravity = if (dataBean.centerInParent) Gravity.CENTER else Gravity.START or Gravity.CENTER_VERTICAL
        val defaultColors = defaultTitleColors.getOrPut(holder.tvTitle) { holder.tvTitle.textColors }
        if (dataBean.textColor != 0) holder.tvTitle.setTextColor(dataBean.textColor) else holder.tvTitle.setTextColor(defaultColors)
        holder.tvSubTitle.visibility = View.GONE
    }
}
