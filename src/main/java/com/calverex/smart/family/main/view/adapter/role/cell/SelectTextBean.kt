package com.calverex.smart.family.main.view.adapter.role.cell

import com.calverex.smart.uispec.list.bean.IUIItemBean
import java.io.Serializable

/** A resource row that can be selected; type is the resource's id. */
class SelectTextBean(val type: String) : IUIItemBean, Serializable {
    var text: String? = null
    var iconUrl: String? = null
    var iconBgColor: String? = null
    var isSelect: Boolean = false
}
