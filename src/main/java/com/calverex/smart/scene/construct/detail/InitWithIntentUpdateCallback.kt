/*
 * Completion handler that logs the manual condition update as finished and ignores any Throwable
 * passed in.
 */
package com.calverex.smart.scene.construct.detail

import com.calverex.smart.android.common.utils.L

internal object InitWithIntentUpdateCallback : (Throwable?) -> Unit {
    override fun invoke(it: Throwable?) {
        L.i("EditScene", "update manual condition complete.")
    }
}
