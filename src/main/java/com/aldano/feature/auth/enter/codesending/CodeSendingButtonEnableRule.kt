package com.aldano.feature.auth.enter.codesending

/**
 * 숫자만 입력 -> 한국 선택 시에만 버튼 활성화, 그 외 -> 이메일 형식일 때 활성화
 */
internal fun isCodeSendingButtonEnabled(input: String, isKoreaSelected: Boolean): Boolean {
    val trimmed = input.trim()

    if (trimmed.isEmpty()) return false

    // A digits-only input counts as a phone number, which is accepted only for Korea.
    return if (trimmed.all { it in '0'..'9' }) {
        isKoreaSelected
    // 그 중에 @, . 이 있어야 가능
    } else {
        trimmed.contains('@') && trimmed.contains('.')
    }
}
