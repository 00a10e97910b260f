package com.aldano.core.base.analytics

/**
 * Promotion interaction sent to analytics: type is the event name, countKey the counter param.
 */
enum class PromotionEvent(val type: String, val countKey: String) {
    VIEW("view_promotion", "view_count"),
    CLICK("select_promotion", "click_count"),
}
