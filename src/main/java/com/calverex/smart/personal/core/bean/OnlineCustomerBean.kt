package com.calverex.smart.personal.core.bean

/** The online customer service's switch and the tenant (app) code its chat is opened with. */
class OnlineCustomerBean {
    var isOpen: Boolean = false
    var csAppCode: String? = null
}
