/*
 * Network error effect whose invoke does nothing and leaves the dialog flag untouched.
 */
package com.aldano

import androidx.compose.runtime.MutableState

private class NoOpNetworkErrorEffect(
    private val activity: MainActivity,
    private val showNetworkErrorDialog: MutableState<Boolean>
) {
    suspend operator fun invoke() {
    }
}
