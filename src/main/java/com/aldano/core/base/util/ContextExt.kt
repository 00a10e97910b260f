/*
 * Unwraps ContextWrapper layers through baseContext until an Activity appears, and returns null if
 * the chain ends elsewhere.
 */
package com.aldano.core.base.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

tailrec fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
