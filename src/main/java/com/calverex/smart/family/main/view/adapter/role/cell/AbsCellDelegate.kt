package com.calverex.smart.family.main.view.adapter.role.cell

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.calverex.smart.family.main.view.R
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate

/**
 * The role pages' text rows (family_item_pms_text: title, description, check box): which beans
 * are its, how a row shows its bean, and the row's click.
 */
abstract class AbsCellDelegate<T : IUIItemBean>(context: Context, private val beanClass: Class<T>) :
    BaseUIDelegate<T, AbsCellDelegate.TextViewHolder<T>>(context) {
    private var onItemClick: ((T) -> Unit)? = null

    fun setOnItemClick(listener: (T) -> Unit) {
        onItemClick = listener
    }

    override fun isUIItemBeanYouT(bean: IUIItemBean): Boolean = beanClass.isInstance(bean)

    override fun getLayoutResId(): Int = R.layout.family_item_pms_text

    override fun generateViewHolder(itemView: View): TextViewHolder<T> = TextViewHolder(itemView)

    override fun updateViewHolder(viewHolder: TextViewHolder<T>, dataBean: T) {
        viewHolder.update(dataBean)
        bind(viewHolder, dataBean)
        viewHolder.itemView.setOnClickListener(if (isClickable(dataBean)) View.OnClickListener { onItemClick?.invoke(dataBean) } else null)
    }

    abstract fun bind(holder: TextViewHolder<T>, dataBean: T)

    open fun isClickable(dataBean: T): Boolean = true

    class TextViewHolder<T>(itemView: View) : AbsBaseViewHolder<T>(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        val tvSubTitle: TextView = itemView.findViewById(R.id.tv_subtitle)
        val cbSelect: CheckBox = itemView.findViewById(R.id.cb_select)
    }
}
