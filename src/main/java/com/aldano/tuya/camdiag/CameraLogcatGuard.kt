/*
 * Keeps secrets out of logcat on the camera SDK's log entry: the SDK logger is wrapped once so
 * every e/d/i/w/v line passes through CameraLogScrubber.scrub before the original logger writes it.
 */
package com.aldano.tuya.camdiag

import android.content.Context
import com.calverex.smart.camera.ThingCameraSDKManager
import com.calverex.smart.camera.toolkit.api.ILog
import timber.log.Timber

object CameraLogcatGuard {

    fun install(context: Context) {
        runCatching {
            // Same lookup as CameraDiagProbe: a static Builder() gives the camera SDK's builder.
            val builder =
                ThingCameraSDKManager::class.java.getMethod("Builder").invoke(null)
                    as ThingCameraSDKManager.Builder
            builder.iLog?.let { if (it !is ScrubbingLog) builder.iLog = ScrubbingLog(it) }
        }.onFailure { Timber.w(it, "camera logcat guard failed") }
    }

    /** Masks each line, then hands it to the original logger with the same tag. */
    class ScrubbingLog(private val d: ILog) : ILog {
        private fun clean(msg: String?): String? = msg?.let { CameraLogScrubber.scrub(it) }

        override fun e(tag: String?, msg: String?, cause: Throwable?) {
            d.e(tag, clean(msg), cause)
        }

        override fun e(tag: String?, msg: String?) {
            d.e(tag, clean(msg))
        }

        override fun d(tag: String?, msg: String?) {
            d.d(tag, clean(msg))
        }

        override fun i(tag: String?, msg: String?) {
            d.i(tag, clean(msg))
        }

        override fun setLogEnabled(enabled: Boolean) {
            d.setLogEnabled(enabled)
        }

        override fun v(tag: String?, msg: String?) {
            d.v(tag, clean(msg))
        }

        override fun w(tag: String?, msg: String?) {
            d.w(tag, clean(msg))
        }
    }
}
