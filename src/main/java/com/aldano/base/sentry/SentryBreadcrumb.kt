/*
 * Relays crumb events from SentryBreadcrumbBridge into Sentry as breadcrumbs. register installs a
 * bridge listener that passes each crumb through toBreadcrumb, which picks a category, level,
 * message and data map per variant. The crumb function then builds the Breadcrumb object.
 */
package com.aldano.base.sentry

import com.aldano.core.base.error.SentryBreadcrumbBridge
import io.sentry.Breadcrumb
import io.sentry.Sentry
import io.sentry.SentryLevel

/**
 * SentryBreadcrumbBridge 로 들어온 crumb 을 Sentry breadcrumb 로 변환해 중계한다.
 */
object SentryBreadcrumb {

  fun register() {
    // Each crumb is converted and added to Sentry as soon as the listener receives it, with no
    // buffering here.
    SentryBreadcrumbBridge.setEmitter { crumb -> Sentry.addBreadcrumb(toBreadcrumb(crumb)) }
  }

  /**
   * This when is an expression without else, so every Crumb variant needs a branch. Nullable
   * fields are replaced with "-" because the data map takes non-null values. Only Callback varies
   * its level: ERROR on failure, INFO on success.
   */
  fun toBreadcrumb(crumb: SentryBreadcrumbBridge.Crumb): Breadcrumb = when (crumb) {
    is SentryBreadcrumbBridge.Crumb.ScreenOpened ->
      crumb(
        category = "navigation",
        level = SentryLevel.INFO,
        message = "screen_opened: ${crumb.screen}",
        data = mapOf("screen" to crumb.screen)
        )
    is SentryBreadcrumbBridge.Crumb.HomeLoaded ->
      crumb(
        category = "tuya.home",
        level = SentryLevel.INFO,
        message = "home_loaded",
        data = mapOf("home_count" to crumb.homeCount)
        )
    is SentryBreadcrumbBridge.Crumb.DeviceListLoaded ->
      crumb(
        category = "tuya.device",
        level = SentryLevel.INFO,
        message = "device_list_loaded",
        data = mapOf("device_count" to crumb.deviceCount)
        )
    is SentryBreadcrumbBridge.Crumb.DeviceControlTapped ->
      crumb(
        category = "tuya.command",
        level = SentryLevel.INFO,
        message = "device_control_tapped",
        data = mapOf(
          "product_id_hash" to (crumb.productIdHash ?: "-"),
          "online" to crumb.isOnline
          )
        )
    is SentryBreadcrumbBridge.Crumb.SendCommand ->
      crumb(
        category = "tuya.command",
        level = SentryLevel.INFO,
        message = "send_command",
        data = mapOf(
          "api" to crumb.api,
          "dp_id" to (crumb.dpId ?: "-")
          )
        )
    is SentryBreadcrumbBridge.Crumb.Callback ->
      crumb(
        category = "tuya.callback",
        level = if (crumb.success) SentryLevel.INFO else SentryLevel.ERROR,
        message = "callback",
        data = mapOf(
          "api" to crumb.api,
          "error_code" to (crumb.errorCode ?: "-"),
          "success" to crumb.success
          )
        )
    is SentryBreadcrumbBridge.Crumb.WebViewScheme ->
      crumb(
        category = "webview",
        level = SentryLevel.WARNING,
        message = "unknown_url_scheme: ${crumb.scheme}",
        data = mapOf(
          "scheme" to crumb.scheme,
          "host" to (crumb.host ?: "-")
          )
        )
  }

  /**
   * Sets the category, level and message, then copies each data entry with a separate setData
   * call. An empty map leaves the breadcrumb with no data.
   */
  fun crumb(
    category: String,
    level: SentryLevel,
    message: String,
    data: Map<String, Any>
    ): Breadcrumb = Breadcrumb().apply {
    this.setCategory(category)
    this.setLevel(level)
    this.setMessage(message)
    data.forEach { (k, v) -> this.setData(k, v) }
  }
}
