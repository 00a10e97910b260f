package com.aldano.feature.auth.enter.codesending

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The send-code button of the code-sending screen stays off for an empty or malformed account
 * field: a phone number only counts for Korea, an e-mail needs '@' and '.'.
 */
class CodeSendingButtonEnableRuleTest {

    @Test
    fun emptyOrWrongFieldKeepsTheButtonOff() {
        assertFalse(isCodeSendingButtonEnabled("   ", isKoreaSelected = true))
        assertFalse(isCodeSendingButtonEnabled("user@mail", isKoreaSelected = false))
        assertFalse(isCodeSendingButtonEnabled("01012345678", isKoreaSelected = false))
    }

    @Test
    fun phoneForKoreaAndWellFormedEmailTurnTheButtonOn() {
        assertTrue(isCodeSendingButtonEnabled("01012345678", isKoreaSelected = true))
        assertTrue(isCodeSendingButtonEnabled(" user@mail.example ", isKoreaSelected = false))
    }
}
