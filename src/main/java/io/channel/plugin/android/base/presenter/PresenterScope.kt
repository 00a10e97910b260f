/*
 * Coroutine scope for presenters that runs on the main thread, starting at once when already
 * there. SupervisorJob keeps one failed child from cancelling its siblings, and uncaught
 * exceptions are logged.
 */
package io.channel.plugin.android.base.presenter

import com.dordavel.channel.plugin.android.util.L

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class PresenterScope : CoroutineScope by CoroutineScope(
    SupervisorJob() +
            Dispatchers.Main.immediate +
            CoroutineExceptionHandler { _, exception ->
                L.e(exception.message)
                L.i(exception.stackTraceToString())
            }
)
