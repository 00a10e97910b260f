/*
 * Test double that keeps every logged event, in order, in the public events list and ignores all
 * other calls, so tests can assert what was sent.
 */
package com.aldano.core.base.analytics

class FakeAnalyticsHelperImpl : AnalyticsHelper {
    val events = mutableListOf<AnalyticsEvent>()

    override fun setUserId(userId: String?) {}

    override fun logScreenView(spec: ScreenSpec, extras: List<AnalyticsEvent.Param>) {}

    override fun logEvent(event: AnalyticsEvent) {
        events += event
    }

    override fun setUserProperty(name: String, value: String?) {}

    override fun setUserIdentity(uid: String?) {}
}
