package com.calverex.smart.personal.core.bean

/** A third-party service entry of the personal centre; iconShow "1" means it is offered. */
class ThirdIntegrationBean {
    var nameKey: String? = null
    var iconShow: String? = null
    var name: String? = null
    var icon: String? = null
    var url: String? = null
}
