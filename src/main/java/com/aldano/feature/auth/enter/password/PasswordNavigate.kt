/*
 * The destinations a successful password step can lead to: login or post-signup.
 */
package com.aldano.feature.auth.enter.password

sealed interface PasswordNavigate {
    data object Login : PasswordNavigate
    data object PostSignup : PasswordNavigate
}
