package com.calverex.smart.activator.ui.kit.extension

import android.content.Context

/** The text of this string resource id. */
fun Int.res2String(context: Context): String = context.getString(this)
