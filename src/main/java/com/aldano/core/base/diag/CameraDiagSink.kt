/*
 * Defines the receiver that CameraDiagBridge forwards its session calls to; the bridge calls it
 * only after install has registered one.
 */
package com.aldano.core.base.diag

/**
 * [CameraDiagBridge] 가 호출을 전달하는 sink 계약.
 */
interface CameraDiagSink {
    fun submitBundle(bundle: CameraDiagBundle)

    fun bindDevice(sessionId: String, devId: String)

    fun closeSession(sessionId: String)

    fun updateSession(
        sessionId: String,
        p2pSessionId: String?,
        sessionTid: String?,
        aliveEpochMs: Long?,
    )

    /**
     * 세션 attribute 병합.
     */
    fun addAttributes(sessionId: String, attributes: Map<String, Any?>)
}
