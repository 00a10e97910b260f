package com.aldano.core.base.diag

/**
 * 세션 1건의 진단 bundle 구조 — 세션 정보, 시도 목록, raw 로그, 액션 목록과 등급을 담는다.
 */
data class CameraDiagBundle(
    val sessionId: String,
    val failed: Boolean,
    val level: CameraDiagLevel,
    val session: Map<String, Any?>,
    val attempts: List<Map<String, Any?>>,
    val raw: List<String>,
    val actions: List<CameraDiagAction> = emptyList(),
)
