package com.aldano.core.base.analytics

/** 사용자 식별 초기화. */
fun AnalyticsHelper.clearUser() {
    setUserId(null)
    setUserProperty("user_type", null)
    setUserIdentity(null)
}

/** userId + Tuya ID 동시 설정 */
fun AnalyticsHelper.setUser(userId: String, tuyaUid: String?) {
    setUserId(userId)
    setUserIdentity(tuyaUid)
    // clearUser resets this same property name to null, so the two strings must match.
    setUserProperty("user_type", "member")
}

/** 위젯 사용자 표시 */
fun AnalyticsHelper.markWidgetUser() {
    setUserProperty("has_widget_user", "true")
}

/**
 * Sends the Logout event when the session ends.
 */
fun AnalyticsHelper.trackLogout() {
    logEvent(AnalyticsEvent(type = "logout", extras = emptyList()))
}
