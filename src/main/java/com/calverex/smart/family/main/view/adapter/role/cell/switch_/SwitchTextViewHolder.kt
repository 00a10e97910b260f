/*
 * Binds a row showing a title, a subtitle and a switch whose state comes from a SwitchTextBean.
 * update copies the bean into the views. The listener installed by updateSwitchListener writes
 * each toggle back into the bean held in the item view's tag, then hands the change to the
 * caller's listener.
 */
package com.calverex.smart.family.main.view.adapter.role.cell.switch_

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.adapter.role.cell.AbsBaseViewHolder
import com.calverex.smart.family.main.view.adapter.role.cell.SwitchTextBean
import com.calverex.smart.uispecs.component.SwitchButton

class SwitchTextViewHolder(itemView: View) :
    AbsBaseViewHolder<SwitchTextBean>(itemView) {

    private val tvTitle = itemView.findViewById<TextView>(R.id.tv_title)

    private val tvSubTitle = itemView.findViewById<TextView>(R.id.tv_subtitle)

    private val sbtn = itemView.findViewById<SwitchButton>(R.id.sbtn)

    override fun update(dataBean: SwitchTextBean) {
        super.update(dataBean)
        tvTitle.text = dataBean.text
        tvSubTitle.text = dataBean.subtitle
        // Both branches come down to one rule: move the switch to isOpen only when isChecked
        // differs, so a switch that already matches is left untouched.
        if (dataBean.isOpen) {
            if (!sbtn.isChecked) {
                sbtn.setCheckedImmediatelyNoEvent(dataBean.isOpen)
            }
        } else {
            if (sbtn.isChecked) {
                sbtn.setCheckedImmediatelyNoEvent(dataBean.isOpen)
            }
        }
    }

    fun updateSwitchListener(listener: CompoundButton.OnCheckedChangeListener) {
        sbtn.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            val tag = itemView.tag
            val bean = if (tag is SwitchTextBean) {
                tag
            } else null
            bean?.isOpen = isChecked
            listener.onCheckedChanged(buttonView, isChecked)
        })
    }
}
