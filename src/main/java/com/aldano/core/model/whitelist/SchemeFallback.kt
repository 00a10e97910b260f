/*
 * Serializable pair of two strings: a scheme and its fallback.
 */
package com.aldano.core.model.whitelist

import kotlinx.serialization.Serializable

@Serializable
data class SchemeFallback(val scheme: String, val fallback: String)
