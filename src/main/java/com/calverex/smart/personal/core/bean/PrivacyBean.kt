package com.calverex.smart.personal.core.bean

/** The user's privacy settings as the cloud keeps them. */
class PrivacyBean {
    var dataAnalysis: Boolean = false
    var marketPush: Boolean = false
}
