/*
 * Implements the mini app client by passing each request to the mini app router, the URL router or
 * a service looked up by interface name in MicroServiceManager. Opening by app id or by URL sends
 * the "miniApp" route with a url entry in the bundle. Opening by QR code rewrites the URL and
 * sends it to UrlRouter. Cache clearing and preloading do nothing when their service is not
 * registered.
 */
package unnamed

import android.content.Context
import android.os.Bundle

import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.miniapp.router.GZLMiniAppRouter
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppClearCacheService
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPreService
import com.cyrifen.smart.miniappclient.api.IThingMiniAppClient
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager

class _ThingMiniAppClient private constructor(): IThingMiniAppClient {

    /**
     * Both strings are made by reversing their literals when the instance is built;
     * openMiniAppByQrcode uses them as the search text and its replacement.
     */
    private val SOURCE_URL = StringBuffer("--tramSayut").reverse().toString()
    private val URL_THING_SMART = StringBuffer("//:tramSayut").reverse().toString()

    companion object {
        private const val TAG: String = "_GZLMiniAppClient"
        @Volatile
        private var mInstance: _ThingMiniAppClient? = null

        // Double-checked locking: the volatile read skips the lock once the instance exists, and
        // the second check inside the lock keeps two threads from each creating one.
        fun instance(): _ThingMiniAppClient {
            return mInstance ?: synchronized(this) {
                mInstance ?: _ThingMiniAppClient().also {
                    mInstance = it
                }
            }
        }
    }

    override fun clearCache() {
        val service: AbsMiniAppClearCacheService? =
            MicroServiceManager.getInstance().findServiceByInterface(
                AbsMiniAppClearCacheService::class.java.name)
        service?.clearCache()
    }

    override fun openMiniAppByAppId(context: Context, appId: String, appVersion: String?, params: Bundle?) {
        GZLMiniAppRouter().route(context, "miniApp", (params ?: Bundle()).apply {
            putString("url", "godzilla://$appId")
            putString("miniprogramVersion", appVersion)
        }, -1)
    }

    override fun openMiniAppByQrcode(context: Context, url: String, params: Bundle?) {
        // Every occurrence of SOURCE_URL in the URL is replaced, not only a leading one.
        UrlRouter.execute(context, url.replace(SOURCE_URL, URL_THING_SMART), params);
    }

    override fun openMiniAppByUrl(context: Context, url: String, params: Bundle?) {
        GZLMiniAppUtil.parseMiniAppParamsByUrl(url, params ?: Bundle())
        GZLMiniAppRouter().route(context, "miniApp", (params ?: Bundle()).apply {
            putString("url",url);
        }, -1);
    }

    override fun preloadMiniApp(appId: String) {
        val service: AbsMiniAppPreService? =
            MicroServiceManager.getInstance().findServiceByInterface(
                AbsMiniAppPreService::class.java.name)
        service?.preDownloadMiniApp(appId,null,null)
    }
}
