package com.aldano.core.designsystem.util

import android.view.Window
import android.view.WindowManager
import androidx.compose.runtime.DisposableEffectResult

/**
 * Releases one secure-mode request; clears FLAG_SECURE on [window]
 * once no request is left.
 */
class SecureScreenDisposable : DisposableEffectResult {
    /**
     * Must be assigned before dispose runs, or reading it throws.
     */
    lateinit var window: Window

    override fun dispose() {
        synchronized(lock) {
            secureCount -= 1
            // Only the last release clears the flag, so an outer secure screen stays protected.
            if (secureCount == 0) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
    }
}
