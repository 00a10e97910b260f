package com.calverex.smart.personal.core.bean

/** The home page's DIY mode data: the user's saved configuration entries. */
class DiyHomeDataBean {
    var configData: List<Map<String, String>>? = null
}
