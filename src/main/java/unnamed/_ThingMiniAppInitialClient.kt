/*
 * Starts the mini app framework by running a new GZLMiniAppPipeLine on each initialize call,
 * through a lazily created single instance.
 */
package unnamed

import com.zenlanex.smart.gzlminiapp.smart.init.GZLMiniAppPipeLine
import com.cyrifen.smart.miniappclient.api.IThingMiniAPPInitialClient

class _ThingMiniAppInitialClient private constructor(): IThingMiniAPPInitialClient {

    companion object {
        private const val TAG: String = "_GZLMiniAppInitialClient"
        @Volatile
        private var mInstance: _ThingMiniAppInitialClient? = null

        fun instance(): _ThingMiniAppInitialClient {
            return mInstance ?: synchronized(this) {
                mInstance ?: _ThingMiniAppInitialClient().also {
                    mInstance = it
                }
            }
        }
    }

    /**
     * Each call builds and runs a fresh pipeline; nothing here prevents a second run.
     */
    override fun initialize() {
        GZLMiniAppPipeLine().run()
    }
}
