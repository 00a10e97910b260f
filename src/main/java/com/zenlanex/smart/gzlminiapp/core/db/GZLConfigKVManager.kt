/*
 * Stores debug console switches in GZLMMKVManager through a lazily created singleton. It keeps one
 * global flag for JS console callbacks and one vConsole flag per mini app, keyed by a prefix plus
 * the mini app id. Each getter reads straight from storage, so a value set through one call is
 * seen by the next read.
 */
package com.zenlanex.smart.gzlminiapp.core.db

class GZLConfigKVManager private constructor() : IGZLConfigKVManager {
    /**
     * A single global switch, not one per mini app; it reads false until setJSConsoleEnable has
     * stored a value.
     */
    override val jSConsoleEnable: Boolean
        /**
         * js端 console 回调开关
         *
         * @return true=开启
         */
        get() = GZLMMKVManager.getBoolean(DEBUG_JS_CONSOLE_ENABLE, false)

    /**
     * The key is the prefix plus the id, so id "abc" reads "miniapp_vconsole_debug_on_abc"; each
     * mini app has its own flag.
     */
    override fun isVConsoleDebugOn(miniAppId: String): Boolean {
        return GZLMMKVManager.getBoolean(MINI_APP_VCONSOLE_DEBUGON + miniAppId)
    }

    override fun setJSConsoleEnable(enable: Boolean) {
        GZLMMKVManager.set(DEBUG_JS_CONSOLE_ENABLE, enable)
    }

    override fun setVConsoleDebugOn(miniAppId: String, debugOn: Boolean) {
        GZLMMKVManager.set(MINI_APP_VCONSOLE_DEBUGON + miniAppId, debugOn)
    }

    companion object {
        private const val TAG = "GZLConfigKVManager"

        @Volatile
        private var mInstance: GZLConfigKVManager? = null

        @JvmStatic
        fun instance(): GZLConfigKVManager {
            // Double-checked locking: the volatile field lets the fast path skip the lock, and the
            // second null check inside synchronized stops two threads from each creating an
            // instance.
            return mInstance ?: synchronized(this) {
                mInstance ?: GZLConfigKVManager().also { mInstance = it }
            }
        }

        const val DEBUG_JS_CONSOLE_ENABLE: String = "debug_js_console_enable"
        private const val MINI_APP_VCONSOLE_DEBUGON = "miniapp_vconsole_debug_on_"
    }
}
