/*
 * Wraps MainActivity.onMainEnteredAfterLaunch as a () -> Unit that forwards each call.
 */
package com.aldano

private class OnMainEnteredAfterLaunch(
    private val receiver: MainActivity,
) : () -> Unit {
    override fun invoke() {
        receiver.onMainEnteredAfterLaunch()
    }
}
