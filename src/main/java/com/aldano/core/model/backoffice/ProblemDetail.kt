package com.aldano.core.model.backoffice

import kotlinx.serialization.Serializable

/**
 * RFC 7807 error body of the REST server.
 */
@Serializable
data class ProblemDetail(
    val type: String? = null,
    val title: String? = null,
    val status: Int? = null,
    val detail: String? = null,
    val instance: String? = null,
)
