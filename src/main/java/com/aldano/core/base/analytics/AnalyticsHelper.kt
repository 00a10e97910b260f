/*
 * Contract for reporting screens, events, user properties and user identity; screen extras default
 * to empty.
 */
package com.aldano.core.base.analytics

interface AnalyticsHelper {
    fun setUserId(userId: String?)
    fun logScreenView(spec: ScreenSpec, extras: List<AnalyticsEvent.Param> = emptyList())
    fun logEvent(event: AnalyticsEvent)
    fun setUserProperty(name: String, value: String?)
    fun setUserIdentity(uid: String?)
}
