package com.calverex.smart.family.main.view.adapter.role.cell

import com.calverex.smart.uispec.list.bean.IUIItemBean

/** A row with a title, a description and a switch. */
class SwitchTextBean : IUIItemBean {
    var text: String? = null
    var subtitle: String? = null
    @JvmField
    var open: Boolean = false
    var isOpen: Boolean
        get() = open
        set(value) {
            open = value
        }
}
