/*
 * Turns any AuthRoute value into a call to the matching screen's navigate helper. Screens can then
 * emit a route object instead of holding a NavController themselves.
 */
package com.aldano.feature.auth.navigation

import androidx.navigation.NavController

import com.aldano.feature.auth.AuthRoute
import com.aldano.feature.auth.country.navigation.navigateToCountryPicker
import com.aldano.feature.auth.enter.codesending.navigation.navigateToCodeSending
import com.aldano.feature.auth.enter.help.navigation.navigateToNetworkHelp
import com.aldano.feature.auth.enter.launcher.navigation.navigateToLauncher
import com.aldano.feature.auth.enter.login.navigation.navigateToLogin
import com.aldano.feature.auth.enter.mfa.navigation.navigateToMfaHelp
import com.aldano.feature.auth.enter.mfa.navigation.navigateToMfaVerification
import com.aldano.feature.auth.enter.password.navigation.navigateToPassword
import com.aldano.feature.auth.enter.verification.navigation.navigateToVerification
import com.aldano.feature.auth.webview.navigation.navigateToWebview

/**
 * No NavOptions are passed, so each helper's default applies; for Verification and Webview that
 * default is null.
 */
fun NavController.navigateToRoute(route: AuthRoute) {
    // Routes that carry data forward the route object itself. Launcher, CountryPicker, NetworkHelp
    // and MfaHelp are navigated without it, so nothing from those route values reaches their
    // screens.
    when (route) {
        is AuthRoute.Launcher -> navigateToLauncher()
        is AuthRoute.Login -> navigateToLogin(route)
        is AuthRoute.CodeSending -> navigateToCodeSending(route)
        is AuthRoute.Verification -> navigateToVerification(route)
        is AuthRoute.Password -> navigateToPassword(route)
        is AuthRoute.Webview -> navigateToWebview(route)
        is AuthRoute.CountryPicker -> navigateToCountryPicker()
        is AuthRoute.NetworkHelp -> navigateToNetworkHelp()
        is AuthRoute.MfaVerification -> navigateToMfaVerification(route)
        is AuthRoute.MfaHelp -> navigateToMfaHelp()
    }
}
