/*
 * Reports mini app version data and sets the JS console flag for debugging. The three version
 * getters each look up AbsMiniAppVersionService in MicroServiceManager on every call and return
 * null when it is not registered. The console switch writes straight to the config cache manager,
 * with no service lookup. The single instance is created lazily under a lock.
 */
package unnamed

import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppVersionService
import com.cyrifen.smart.miniappclient.api.IThingMiniAppDebugClient
import com.calverex.smart.api.service.MicroServiceManager

class _ThingMiniAppDebugClient private constructor(): IThingMiniAppDebugClient {

    companion object {
        private const val TAG: String = "_GZLMiniAppDebugClient"
        @Volatile
        private var mInstance: _ThingMiniAppDebugClient? = null

        /**
         * Same double-checked locking as the other mini app clients: volatile read first, then a
         * second check under the lock.
         */
        fun instance(): _ThingMiniAppDebugClient {
            return mInstance ?: synchronized(this) {
                mInstance ?: _ThingMiniAppDebugClient().also {
                    mInstance = it
                }
            }
        }
    }

    override fun getJSSdkVersion(): String? {
        val service: AbsMiniAppVersionService? = MicroServiceManager.getInstance().findServiceByInterface(
            AbsMiniAppVersionService::class.java.getName())

        return service?.getMiniAppJSSDKVersion()
    }

    override fun getMiniAppContainerVersion(): String? {
        val service: AbsMiniAppVersionService? = MicroServiceManager.getInstance().findServiceByInterface(
            AbsMiniAppVersionService::class.java.getName())

        return service?.getMiniAppContainerVersion()
    }

    override fun getMiniAppKitsVersion(): Map<String, String>? {
        val service: AbsMiniAppVersionService? = MicroServiceManager.getInstance().findServiceByInterface(
            AbsMiniAppVersionService::class.java.getName())

        // Returns the map from the service as is, or null when the service is missing.
        return service?.getMiniAppKitsVersion()
    }

    /**
     * Stores the flag in the config cache, so it takes effect wherever that cache is read.
     */
    override fun vConsoleDebugEnable(enable: Boolean) {
        GZLStorageManager.getConfigCacheManager().setJSConsoleEnable(enable)
    }
}
