package com.calverex.smart.family.main.view.adapter.role.cell.switch_

import android.content.Context
import android.view.View
import android.widget.CompoundButton
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.adapter.role.cell.SwitchTextBean
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate

/** Switch rows; a toggle is handed to the listener once the row's bean holds it. */
class SwitchTextDelegate(context: Context) : BaseUIDelegate<SwitchTextBean, SwitchTextViewHolder>(context) {
    private var listener: CompoundButton.OnCheckedChangeListener? = null

    fun setOnSwitchListener(listener: CompoundButton.OnCheckedChangeListener) {
        this.listener = listener
    }

    override fun isUIItemBeanYouT(bean: IUIItemBean): Boolean = bean is SwitchTextBean

    override fun getLayoutResId(): Int = R.layout.family_item_pms_switch

    override fun generateViewHolder(itemView: View): SwitchTextViewHolder = SwitchTextViewHolder(itemView)

    override fun updateViewHolder(viewHolder: SwitchTextViewHolder, dataBean: SwitchTextBean) {
        viewHolder.update(dataBean)
        listener?.let { viewHolder.updateSwitchListener(it) }
    }
}
