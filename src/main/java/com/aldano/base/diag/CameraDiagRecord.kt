package com.aldano.base.diag

import com.aldano.core.base.diag.CameraDiagLevel

/**
 * One camera diagnostics log line handed to a transport.
 */
data class CameraDiagRecord(
    val type: String,
    val level: CameraDiagLevel,
    val body: String,
    val attributes: Map<String, Any>,
    val account: String?,
)
