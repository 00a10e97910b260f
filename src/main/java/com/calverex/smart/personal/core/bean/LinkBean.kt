package com.calverex.smart.personal.core.bean

/** An entry's link and whether the entry is shown. */
data class LinkBean(var link: String? = null, var isShow: Boolean = true)
