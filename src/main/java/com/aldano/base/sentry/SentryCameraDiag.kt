/*
 * Sends camera diagnostic records to Sentry structured logs and filters Sentry logs before they
 * are sent. send maps the record level, merges the record attributes with its type and account,
 * and tags the log with a fixed origin. configureLogs turns logs on with filterLog as the
 * before-send hook. filterLog drops every log without that origin, moves the account attribute to
 * user.id and strips reserved keys.
 */
package com.aldano.base.sentry

import com.aldano.base.diag.CameraDiagRecord
import com.aldano.base.diag.CameraDiagTransport
import com.aldano.core.base.diag.CameraDiagLevel
import io.sentry.Sentry
import io.sentry.SentryAttributeType
import io.sentry.SentryAttributes
import io.sentry.SentryLogEvent
import io.sentry.SentryLogEventAttributeValue
import io.sentry.SentryLogLevel
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.logger.SentryLogParameters

object SentryCameraDiag : CameraDiagTransport {
  override val name: String
    get() = transportName

  override fun send(record: CameraDiagRecord) {
    val level = when (record.level) {
      CameraDiagLevel.FATAL -> SentryLogLevel.FATAL
      CameraDiagLevel.ERROR -> SentryLogLevel.ERROR
      CameraDiagLevel.WARN -> SentryLogLevel.WARN
      CameraDiagLevel.INFO -> SentryLogLevel.INFO
      CameraDiagLevel.DEBUG -> SentryLogLevel.DEBUG
    }
    // Capacity leaves room for the two added keys. "record" and "hejhome.account" are put after
    // the record attributes, so they replace same-named entries.
    val attrs = LinkedHashMap<String, Any>(record.attributes.size + 2).apply {
      putAll(record.attributes)
      put("record", record.type)
      record.account?.let { put("hejhome.account", it) }
    }

    // The origin set here is exactly what filterLog checks, so logs sent through other paths are
    // dropped.
    Sentry.logger().log(
      level,
      SentryLogParameters.create(SentryAttributes.fromMap(attrs)).apply { setOrigin(CAMERA_DIAG_LOG_TAG) },
      record.body
      )
  }

  override fun flush(timeoutMs: Long) {
    Sentry.flush(timeoutMs)
  }

  fun configureLogs(options: SentryAndroidOptions, enabled: Boolean) {
    // When disabled, options stay untouched and no filter is installed.
    if (!enabled) return
    options.logs.setEnabled(true)
    options.logs.setBeforeSend { event -> filterLog(event) }
  }

  fun filterLog(log: SentryLogEvent): SentryLogEvent? {
    val attrs = log.attributes ?: return null
    // Only retain camera-diagnostic-origin logs.
    val origin = attrs[SENTRY_ORIGIN_ATTRIBUTE]
    if (origin?.value != CAMERA_DIAG_LOG_TAG) return null

    // For example, hejhome.account "abc" is removed and stored as the string attribute user.id
    // "abc". Without that key, user.id is left as it was.
    attrs.remove(LEGACY_ACCOUNT_ATTRIBUTE)
      ?.value
      ?.toString()
      ?.let { attrs[USER_ACCOUNT_ATTRIBUTE] = SentryLogEventAttributeValue(SentryAttributeType.STRING, it) }
    // This runs after the move, so user.id survives while every other user.* key and the reserved
    // keys are removed.
    attrs.keys.removeAll(::shouldRemoveKey)
    return log
  }

  private fun shouldRemoveKey(key: String): Boolean =
    key in reservedAttributeKeys ||
    (key.startsWith("user.") && key != USER_ACCOUNT_ATTRIBUTE)

  private const val CAMERA_DIAG_LOG_TAG = "auto.hejhome.cameraDiagnostics"
  private const val USER_ACCOUNT_ATTRIBUTE = "user.id"
  private const val LEGACY_ACCOUNT_ATTRIBUTE = "hejhome.account"
  private const val SENTRY_ORIGIN_ATTRIBUTE = "sentry.origin"
  private const val transportName = "sentry"
  private val reservedAttributeKeys = setOf(
    "sentry.replay_id",
    "sentry._internal.replay_is_buffering",
    "server.address"
    )
}
