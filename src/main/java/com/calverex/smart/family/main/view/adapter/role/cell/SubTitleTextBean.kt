package com.calverex.smart.family.main.view.adapter.role.cell

import android.os.Bundle
import com.calverex.smart.uispec.list.bean.IUIItemBean

/** A row with a title and a description; bundle carries what its click needs. */
class SubTitleTextBean(val type: String) : IUIItemBean {
    var text: String? = null
    var subtitle: String? = null
    var bundle: Bundle? = null
    var customBtn: Boolean = false
}
