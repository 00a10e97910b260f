package com.aldano.core.base.diag

/**
 * Severity of a camera diagnostics bundle, lowest first; value is the config spelling.
 */
enum class CameraDiagLevel(val value: String) {
    DEBUG("debug"),
    INFO("info"),
    WARN("warn"),
    ERROR("error"),
    FATAL("fatal"),
    ;

    companion object {
        /** Case and surrounding spaces are ignored; an unknown value gives null. */
        fun fromValue(value: String): CameraDiagLevel? {
            val normalized = value.trim().lowercase()
            return entries.firstOrNull { it.value == normalized }
        }
    }
}
