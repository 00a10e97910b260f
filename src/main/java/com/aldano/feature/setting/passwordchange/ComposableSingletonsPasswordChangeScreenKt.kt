/*
 * Holds two fixed composable lambdas that render PasswordChangeContent with a sample account, the
 * same two boolean flags and no-op callbacks. They differ only in whether a warning message is
 * passed instead of null.
 */
package com.aldano.feature.setting.passwordchange

import androidx.compose.runtime.Composable

internal object ComposableSingletonsPasswordChangeScreenKt {
    // Code sent, no warning shown
    @JvmField
    val codeSentContent: @Composable () -> Unit = {
        PasswordChangeContent(
            "tester@mail.example",
            true,
            false,
            null,
            {},
            {},
        )
    }

    // Code sent, with the send limit warning shown
    @JvmField
    val spamWarningContent: @Composable () -> Unit = {
        PasswordChangeContent(
            "tester@mail.example",
            true,
            false,
            "\uBA54\uC2DC\uC9C0 \uBC1C\uC1A1 \uD69F\uC218\uB97C \uCD08\uACFC\uD558\uC600\uC2B5\uB2C8\uB2E4. 1\uBD84 \uD6C4 \uB2E4\uC2DC \uC2DC\uB3C4\uD558\uC2ED\uC2DC\uC624.",
            {},
            {},
        )
    }
}
