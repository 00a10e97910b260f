/*
 * Turns a JSON string from the store web page into a BridgeEvent. The envelope is checked for
 * version, event name and params shape. Each param is converted by toAnalyticsParam, and the
 * params that survive are trimmed by AnalyticsParamRules.
 */
package com.aldano.core.base.webview

import com.aldano.core.base.analytics.AnalyticsEvent
import com.aldano.core.base.analytics.AnalyticsParamRules
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull

/**
 * Parses the store bridge JSON payload into a [BridgeEvent].
 *
 * Returns null for blank or malformed input, a version other than 1, a missing or invalid
 * event name, or params that are not an object. Params under
 * [AnalyticsParamRules.reservedKeys] and params that cannot be converted are skipped; the
 * limits are then applied to the remaining params in iteration order.
 */
fun parseBridgeEvent(raw: String?): BridgeEvent? {
    if (raw.isNullOrBlank()) return null
    val root = runCatching { Json.parseToJsonElement(raw) }.getOrNull() as? JsonObject ?: return null

    val v = root["v"] as? JsonPrimitive ?: return null
    // A numeric 1 in any JSON spelling passes, such as 1, 1.0 or 1e0. The string "1", booleans and
    // null fail.
    if (v.isString || v.doubleOrNull != 1.0) return null

    val event = root["event"] as? JsonPrimitive
    if (event == null || !event.isString) return null
    val name = event.content
    if (!AnalyticsParamRules.isValidKey(name)) return null

    // A missing or JSON null params field means no params, but an array or primitive rejects the
    // whole event.
    val params: Map<String, JsonElement> = when (val params = root["params"]) {
        null, JsonNull -> emptyMap()
        is JsonObject -> params
        else -> return null
    }

    val extracted = mutableListOf<AnalyticsEvent.Param?>()
    for ((key, value) in params) {
        if (key in AnalyticsParamRules.reservedKeys) {
            // Reserved keys become null entries, so filterNotNull drops them along with values
            // that could not be converted.
            extracted.add(null)
            continue
        }
        extracted.add(toAnalyticsParam(key, value))
    }

    val accepted = extracted.filterNotNull()
    // The limit runs after filtering, so skipped entries never use up the key budget.
    val limited = AnalyticsParamRules.limitByKey(
        params = accepted,
        limit = AnalyticsParamRules.remainingCapacity(1),
    )

    return BridgeEvent(name, limited)
}

/**
 * Objects, arrays, booleans and JSON null yield null. A quoted "5" stays text, 5 goes to
 * numberParam, and 2.5 goes to decimalParam because it has no long value.
 */
fun toAnalyticsParam(key: String, value: JsonElement): AnalyticsEvent.Param? {
    val primitive = value as? JsonPrimitive ?: return null
    if (primitive.isString) {
        return AnalyticsParamRules.textParam(key, primitive.content)
    }
    val long = primitive.longOrNull
    if (long != null) {
        // A rejected whole number still gets a chance as a decimal.
        val param = AnalyticsParamRules.numberParam(key, long)
        if (param != null) return param
    }
    val double = primitive.doubleOrNull ?: return null
    return AnalyticsParamRules.decimalParam(key, double)
}
