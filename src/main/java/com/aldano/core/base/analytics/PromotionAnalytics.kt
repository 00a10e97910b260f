/*
 * Turns a promotion view or click into an event: fixed base params come first, then the landing
 * URL's query parameters fill the remaining slots.
 */
package com.aldano.core.base.analytics

fun AnalyticsHelper.logPromotion(event: PromotionEvent, contentId: String, landingUrl: String) {
    logEvent(buildPromotionEvent(event, contentId, landingUrl))
}

fun buildPromotionEvent(event: PromotionEvent, contentId: String, landingUrl: String): AnalyticsEvent {
    val (baseUrl, pairs) = AnalyticsParamRules.parseLandingUrl(landingUrl)
    val base = listOf(
        AnalyticsEvent.Param.createText("content_id", contentId.take(100)),
        AnalyticsEvent.Param.createText("event_source", "native_app"),
        AnalyticsEvent.Param.createText("placement_id", "home_top"),
        AnalyticsEvent.Param.createText("landing_url", baseUrl.take(100)),
        AnalyticsEvent.Param.Number(event.countKey, 1L),
    )
    // Query keys matching a base key, a reserved key or either count key are dropped so they
    // cannot overwrite fixed values.
    val reserved = base.map { it.key }.toSet() +
        AnalyticsParamRules.reservedKeys + setOf("view_count", "click_count")
    val extras = pairs
        .filter { it.first !in reserved }
        .mapNotNull { (k, v) -> AnalyticsParamRules.textParam(k, v) }
    // For example, 20 valid query pairs are sorted by key and the last two are cut to fit the 18
    // slots.
    val all = base + AnalyticsParamRules.limitByKey(extras, AnalyticsParamRules.remainingCapacity(base.size))
    return AnalyticsEvent(type = event.type, extras = all)
}
