package com.calverex.smart.personal.center.plug.cell.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.uispec.list.plug.text.button.ButtonTextViewHolder

/**
 * A personal centre cell shown as one button text row.
 */
abstract class ButtonTextCell : DefaultArcherCell() {

    abstract fun onBindViewHolder(viewHolder: ButtonTextViewHolder)

    override fun onCreateView(parent: ViewGroup): View? =
        LayoutInflater.from(parent.context).inflate(R.layout.personal_item_button_text, parent, false)

    override fun onBindView(view: View): IThingBaseData? {
        onBindViewHolder(ButtonTextViewHolder(view))
        return null
    }
}
