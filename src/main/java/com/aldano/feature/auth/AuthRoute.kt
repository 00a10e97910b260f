/*
 * Defines the authentication flow's destinations as @Serializable implementations of one
 * interface, so kotlinx.serialization can encode each route together with its constructor values.
 * Screens without input are data objects, and screens with input are data classes whose defaults
 * let callers leave out optional values.
 */
package com.aldano.feature.auth

import com.aldano.core.base.analytics.AnalyticsScreenName
import com.aldano.core.model.tuya.ScreenType
import kotlinx.serialization.Serializable

interface AuthRoute {
    @Serializable
    data object Launcher: AuthRoute

    @Serializable
    data class Login(
        val loginId: String,
        val countryName: String = "",
        val countryCode: String = "",
        val prefillId: Boolean = false
    ): AuthRoute

    /**
     * Unless a caller passes one, screenName is set from AnalyticsScreenName.webviewScreen.name.
     */
    @Serializable
    data class Webview(
        val url: String,
        val screenName: String = AnalyticsScreenName.webviewScreen.name
    ): AuthRoute

    @Serializable
    data object NetworkHelp: AuthRoute

    @Serializable
    data object CountryPicker: AuthRoute

    @Serializable
    data class CodeSending(
        val account: String,
        val type: ScreenType,
        val keepCountry: Boolean = false,
    ): AuthRoute

    /**
     * Verification and Password take ScreenType first, but CodeSending takes account first, so
     * positional calls differ in argument order.
     */
    @Serializable
    data class Verification(
        val type: ScreenType,
        val account: String,
        val skipToPreference: Boolean = false
    ): AuthRoute

    @Serializable
    data class Password(
        val type: ScreenType,
        val id: String,
        val code: String,
        val fromSettings: Boolean = false
    ): AuthRoute

    @Serializable
    data class MfaVerification(
        val maskedPhone: String,
        val maskedEmail: String,
    ) : AuthRoute

    @Serializable
    data object MfaHelp: AuthRoute
}
