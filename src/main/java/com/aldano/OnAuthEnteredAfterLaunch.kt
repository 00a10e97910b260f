/*
 * Wraps MainActivity.onAuthEnteredAfterLaunch as a () -> Unit that forwards each call.
 */
package com.aldano

private class OnAuthEnteredAfterLaunch(
    private val receiver: MainActivity,
) : () -> Unit {
    override fun invoke() {
        receiver.onAuthEnteredAfterLaunch()
    }
}
