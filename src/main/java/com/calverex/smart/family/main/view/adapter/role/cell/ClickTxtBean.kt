package com.calverex.smart.family.main.view.adapter.role.cell

import com.calverex.smart.uispec.list.bean.IUIItemBean

/** A row with a title and a value, which opens something when clickable; type tells rows apart. */
class ClickTxtBean(val type: String) : IUIItemBean {
    var text: String? = null
    var subtitle: String? = null
    var isClickable: Boolean = false
}
