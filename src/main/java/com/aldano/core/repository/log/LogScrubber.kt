package com.aldano.core.repository.log

import kotlin.text.Regex

internal object LogScrubber {

    // Android 내부 로그에 노출 시 보안 사고로 이어질 수 있는 식별자/인증정보 패턴
    // - 인증 토큰류: sid, *_token, *_secret, api_key, password
    // - OTP/세션: otp, verify_code, session_id
    // 새로운 민감 키가 도입되면 이 목록에 추가하면 됨.
    private val secretPattern = Regex(
        """(?i)(sid|access_token|refresh_token|id_token|token|secret|client_secret|api_?key|password|passwd|pwd|session_id|otp|verify_?code)(\s*["']?\s*[:=]\s*["']?)([A-Za-z0-9._\-+/]{4,})""",
    )
    private val emailPattern = Regex("""[A-Za-z0-9._%+\-]+@[A-Za-z0-9.\-]+\.[A-Za-z]{2,}""")

    // 한국 휴대폰 번호 — 010/011/016/017/018/019 + 선택적 구분자(공백/하이픈) + 3~4자리 + 4자리
    private val phonePattern = Regex("""01[016789][- ]?\d{3,4}[- ]?\d{4}""")

    private const val REDACTED = "[REDACTED]"

    fun scrub(text: String): String {
        // Secrets are replaced first, keeping key and separator: "api_key: abcd1234" becomes
        // "api_key: [REDACTED]". Values under four characters are left as they are.
        return text
            .replace(secretPattern) { m -> "${m.groupValues[1]}${m.groupValues[2]}$REDACTED" }
            .replace(emailPattern, "[EMAIL]")
            .replace(phonePattern, "[PHONE]")
    }
}
