/*
 * Checks strings against Android's email and phone patterns, and turns any object into JSON with
 * Gson.
 */
package com.aldano.core.base

import android.text.TextUtils
import android.util.Patterns
import com.google.gson.GsonBuilder

fun String.isValidEmail(): Boolean =
    !TextUtils.isEmpty(this) && Patterns.EMAIL_ADDRESS.matcher(this).matches()

fun String.isValidPhone(): Boolean =
    !TextUtils.isEmpty(this) && Patterns.PHONE.matcher(this).matches()

fun Any.toJson(): String {
    // Builds a new Gson on every call and leaves HTML characters such as < and > unescaped.
    return GsonBuilder().disableHtmlEscaping().create().toJson(this)
}
