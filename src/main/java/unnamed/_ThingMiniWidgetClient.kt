/*
 * Sends widget requests to services found in MicroServiceManager by interface name:
 * AbsMiniWidgetService creates widget views and shows widget dialogs, and AbsMiniAppPreService
 * preloads. Each method repeats the lookup on every call and does nothing when the service is not
 * registered. The single instance is created lazily with double-checked locking.
 */
package unnamed

import android.content.Context

import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPreService
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniWidgetService
import com.zenlanex.smart.gzlminiapp.open.callback.IMiniAppWidgetDialogCB
import com.zenlanex.smart.gzlminiapp.widget.open.WidgetCreatorBuilder
import com.cyrifen.smart.miniappclient.api.IThingMiniWidgetClient
import com.calverex.smart.api.service.MicroServiceManager

class _ThingMiniWidgetClient private constructor() : IThingMiniWidgetClient {

    companion object {
        private const val TAG: String = "_ThingMiniWidgetClient"
        @Volatile
        private var mInstance: _ThingMiniWidgetClient? = null

        fun instance(): _ThingMiniWidgetClient {
            return mInstance ?: synchronized(this) {
                mInstance ?: _ThingMiniWidgetClient().also {
                    mInstance = it
                }
            }
        }
    }

    /**
     * The builder goes to the widget service unchanged; with no service, no view is created and no
     * error is raised.
     */
    override fun createWidgetView(creator: WidgetCreatorBuilder) {
        val service: AbsMiniWidgetService? = MicroServiceManager.getInstance().findServiceByInterface(
            AbsMiniWidgetService::class.java.name)

        service?.createMiniWidgetView(creator)
    }

    /**
     * Uses the same preload call as the mini app client, with both extra arguments null.
     */
    override fun preloadWidget(appId: String) {
        val service: AbsMiniAppPreService? = MicroServiceManager.getInstance().findServiceByInterface(
            AbsMiniAppPreService::class.java.name)

        service?.preDownloadMiniApp(appId, null, null)
    }

    /**
     * If the service is missing, the callback is never invoked.
     */
    override fun showWidgetDialog(context: Context, url: String, callback: IMiniAppWidgetDialogCB) {
        val service: AbsMiniWidgetService? = MicroServiceManager.getInstance().findServiceByInterface(
            AbsMiniWidgetService::class.java.name)

        service?.showMiniWidgetDialog(context, url, callback)
    }
}
