/*
 * Persists a raw configuration string in private shared preferences and turns it back into an
 * ObservabilityConfig. When nothing is cached, or the cached string fails to decode, the defaults
 * are used.
 */
package com.aldano.base.observability

import android.content.Context
import android.content.SharedPreferences

object ObservabilityConfigStore {

  fun loadConfig(context: Context): ObservabilityConfig {
    val defaults = ObservabilityConfig.createDefault()
    val raw = readCachedConfig(context) ?: return defaults
    // Any decode or override failure is caught and yields the defaults, so a malformed cached
    // string cannot make loadConfig throw.
    return runCatching {
      json
        .decodeFromString(ObservabilityConfigDTO.serializer(), raw)
        .applyOverrides(defaults)
    }.getOrDefault(defaults)
  }

  fun readCachedConfig(context: Context): String? {
    val preferences = getPreferences(context)
    return preferences.getString(PREF_CONFIG_CACHED, null)
  }

  fun saveCachedConfig(context: Context, raw: String) {
    // apply() updates the in-memory preferences at once and writes to disk in the background.
    getPreferences(context)
      .edit()
      .putString(PREF_CONFIG_CACHED, raw)
      .apply()
  }

  fun getPreferences(context: Context): SharedPreferences =
    context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

  private const val PREF_NAME = "hejhome_observability_config"
  private const val PREF_CONFIG_CACHED = "com.aldano.observability.cached.v1"
}
