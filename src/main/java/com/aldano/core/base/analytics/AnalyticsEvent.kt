/*
 * Holds one event as a type name plus an ordered list of parameters, each a key with a text,
 * whole-number or decimal value.
 */
package com.aldano.core.base.analytics

/**
 * 플랫폼 중립 애널리틱스 이벤트 DTO.
 */
data class AnalyticsEvent(
    val type: String,
    val extras: List<Param>,
) {
    sealed interface Param {
        val key: String
        data class Text(override val key: String, val value: String) : Param
        data class Number(override val key: String, val value: Long) : Param
        data class Decimal(override val key: String, val value: Double) : Param

        companion object {
            /**
             * Builds a Text directly, skipping the key and length checks that
             * AnalyticsParamRules.textParam applies.
             */
            fun createText(key: String, value: String): Param = Text(key, value)
        }
    }
}
