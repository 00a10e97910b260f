package com.aldano.tuya.util

import com.calverex.smart.android.common.utils.ValidatorUtil

/**
 * Если пользователь ввёл номер с префиксом кода страны, отрезаем его;
 * email и аккаунт при пустом коде страны — без изменений (только trim).
 *
 * Распознаём префиксы по списку вида "<countryCode>-", "<countryCode> ",
 * "+<countryCode>-" и "+<countryCode> ".
 */
internal fun normalizeAccount(account: String, countryCode: String): String {
    val trimmed = account.trim()
    // Пустой код страны или email — отдаём как есть
    if (countryCode.isBlank() || ValidatorUtil.isEmail(trimmed)) return trimmed

    val prefixes = listOf(
        "$countryCode-",
        "$countryCode ",
        "+$countryCode-",
        "+$countryCode ",
    )
    // Only the first matching prefix is cut. With code 82, "+82 10-1234" becomes "10-1234", but
    // "8210…" with no separator stays unchanged.
    for (p in prefixes) {
        if (trimmed.startsWith(p)) return trimmed.removePrefix(p).trim()
    }
    return trimmed
}
