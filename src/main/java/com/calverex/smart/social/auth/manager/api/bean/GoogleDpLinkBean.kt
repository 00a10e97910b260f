package com.calverex.smart.social.auth.manager.api.bean

class GoogleDpLinkBean {
    var isSupportDeepLink: Boolean = false
    var isBind: Boolean = false
    var linkUrl: String? = null
    var defaultUrl: String? = null
    var skillName: String? = null
}
