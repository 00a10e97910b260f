/*
 * Loading flag plus optional inline error; the defaults give an idle, error-free state.
 */
package com.aldano.feature.auth.enter.codesending

data class CodeSendingUiState(
    val isLoading: Boolean = false,
    val inlineError: CodeSendingInlineError? = null,
)
