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
    class ScrubbingLog(private val delegate: ILog) : ILog {
        private fun clean(msg: String?): String? = msg?.let { CameraLogScrubber.scrub(it) }

        override fun e(tag: String?, msg: String?, cause: Throwable?) {
            delegate.e(tag, clean(msg), cause)
        }

        override fun e(tag: String?, msg: String?) {
            delegate.e(tag, clean(msg))
        }

        override fun d(tag: String?, msg: String?) {
            delegate.d(tag, clean(msg))
        }

        override fun i(tag: String?, msg: String?) {
            delegate.i(tag, clean(msg))
        }

        override fun setLogEnabled(enabled: Boolean) {
            delegate.setLogEnabled(enabled)
        }

        override fun v(tag: String?, msg: String?) {
            delegate.v(tag, clean(msg))
        }

        override fun w(tag: String?, msg: String?) {
            delegate.w(tag, clean(msg))
        }
    }
}
