package com.calverex.smart.family.main.view.adapter.role.cell

import com.calverex.smart.uispec.list.bean.IUIItemBean

/** A row with one title, centred or not, in its own colour (0: the theme's). */
class TitleTextBean(val type: String) : IUIItemBean {
    var text: String? = null
    var centerInParent: Boolean = false
    var textColor: Int = 0
}
