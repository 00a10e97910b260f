/*
 * Serializable app log record: only id and uid are required, and every other field falls back to
 * null when absent from the input.
 */
package com.aldano.core.model.applog

import kotlinx.serialization.Serializable

@Serializable
data class AppLogResponse(
    val id: String,
    val uid: String,
    val appVersion: String? = null,
    val deviceModel: String? = null,
    val osVersion: String? = null,
    val platform: String? = null,
    val appId: String? = null,
    val fileKey: String? = null,
    val createdAt: String? = null,
)
