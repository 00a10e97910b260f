package com.calverex.smart.theme.util

import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.calverex.stencil.utils.PadUtil
import com.calverex.smart.api.MicroContext

/**
 * App facts and actions the theme needs.
 */
object AppUtil {

    @JvmStatic
    fun isPad(): Boolean = PadUtil.isPad()

    /**
     * Starts the app's launcher screen again on a fresh task after the delay, so every screen is
     * built with the new theme. With clearTask false the launcher is started on top.
     */
    @JvmStatic
    fun relaunchAppWithDelay(clearTask: Boolean, delayMillis: Long) {
        val application = MicroContext.getApplication() ?: return
        Handler(Looper.getMainLooper()).postDelayed({
            val intent = application.packageManager.getLaunchIntentForPackage(application.packageName)
                ?: return@postDelayed
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (clearTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            application.startActivity(intent)
        }, delayMillis)
    }
}
