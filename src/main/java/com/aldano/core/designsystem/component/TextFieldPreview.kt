/*
 * Defines the extension properties password, id and verificationCode on MutableState<String>. Each
 * one reads and writes the state's value through its own pair of private helpers, so the three
 * names differ only in how call sites read. All three touch the same value, and writing through
 * one changes what the others return on that state.
 */
package com.aldano.core.designsystem.component

import androidx.compose.runtime.MutableState

private fun readPasswordState(state: MutableState<String>): String = state.value

private fun writePasswordState(state: MutableState<String>, value: String) {
    state.value = value
}

private fun readIdState(state: MutableState<String>): String = state.value

private fun writeIdState(state: MutableState<String>, value: String) {
    state.value = value
}

private fun writeVerificationCodeState(state: MutableState<String>, value: String) {
    state.value = value
}

private fun readVerificationCodeState(state: MutableState<String>): String = state.value

internal var MutableState<String>.password: String
    get() = readPasswordState(this)
    set(value) = writePasswordState(this, value)

internal var MutableState<String>.id: String
    get() = readIdState(this)
    set(value) = writeIdState(this, value)

internal var MutableState<String>.verificationCode: String
    get() = readVerificationCodeState(this)
    set(value) = writeVerificationCodeState(this, value)
