/*
 * Shows short or long toasts through the application context from GZLMiniAppUtil, so callers need
 * no Activity. The String overloads show text, and the Int overloads take a string resource ID.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import android.annotation.SuppressLint
import android.widget.Toast
import kotlin.jvm.JvmStatic

@SuppressLint("all")
object ToastUtils {
    @JvmStatic
    fun show(msg: String) {
        Toast.makeText(GZLMiniAppUtil.getAppContext(), msg, Toast.LENGTH_SHORT).show()
    }
    @JvmStatic
    fun showLong(msg: String) {
        Toast.makeText(GZLMiniAppUtil.getAppContext(), msg, Toast.LENGTH_LONG).show()
    }
    @JvmStatic
    fun show(msg: Int) {
        Toast.makeText(GZLMiniAppUtil.getAppContext(), msg, Toast.LENGTH_SHORT).show()
    }
    @JvmStatic
    fun showLong(msg: Int) {
        Toast.makeText(GZLMiniAppUtil.getAppContext(), msg, Toast.LENGTH_LONG).show()
    }
}
