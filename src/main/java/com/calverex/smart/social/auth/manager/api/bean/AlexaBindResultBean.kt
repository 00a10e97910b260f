package com.calverex.smart.social.auth.manager.api.bean

class AlexaBindResultBean {
    var isAppAccountLink: Boolean = false
    var defaultUrl: String? = null
}
