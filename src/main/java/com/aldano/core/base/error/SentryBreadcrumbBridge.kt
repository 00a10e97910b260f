package com.aldano.core.base.error

/**
 * Global breadcrumb emitter.
 *
 * Callers invoke [emit] to surface business events as breadcrumbs without
 * depending on the reporting SDK. The actual sink is registered through
 * [setEmitter]; calls made before registration are silently dropped.
 */
object SentryBreadcrumbBridge {
    sealed interface Crumb {
        data class ScreenOpened(var screen: String = "") : Crumb

        data class DeviceListLoaded(var deviceCount: Int = 0) : Crumb

        data class HomeLoaded(var homeCount: Int = 0) : Crumb

        data class DeviceControlTapped(
            var productIdHash: String? = null,
            var isOnline: Boolean = false,
        ) : Crumb

        data class SendCommand(
            val api: String,
            val dpId: String?,
        ) : Crumb

        data class Callback(
            val api: String,
            val errorCode: String?,
            val success: Boolean,
        ) : Crumb

        data class WebViewScheme(
            var scheme: String = "",
            var host: String? = null,
        ) : Crumb
    }

    /**
     * Volatile so a sink set on one thread is seen by emit on any other; each setEmitter call
     * replaces the previous sink.
     */
    @Volatile
    private var emitter: ((Crumb) -> Unit)? = null

    /**
     * Reads the sink once; with none registered the crumb is dropped, not queued for later.
     */
    fun emit(crumb: Crumb) {
        emitter?.invoke(crumb)
    }

    fun setEmitter(emitter: (Crumb) -> Unit) {
        this.emitter = emitter
    }
}
