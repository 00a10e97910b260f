package com.calverex.smart.family.main.view.adapter.role.cell

import com.calverex.smart.uispec.list.bean.IUIItemBean
import java.io.Serializable

/** A line of advice above a list. */
class TipTextBean : IUIItemBean, Serializable {
    var text: String? = null
}
