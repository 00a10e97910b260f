/*
 * Holds the hideCapsule flag in one shared instance. instance() creates it lazily with
 * double-checked locking on a volatile field, so concurrent first calls get the same object.
 */
package com.zenlanex.smart.gzlminiapp.core.uiconfig

class GZLUIConfigManager private constructor() {
    /**
     * 是否隐藏胶囊
     */
    var hideCapsule = false
    companion object {
        private const val TAG = "GZLUIConfigManager"
        @Volatile
        private var mInstance : GZLUIConfigManager? = null
        fun instance(): GZLUIConfigManager {
            return mInstance ?: synchronized(this) {
                mInstance ?: GZLUIConfigManager().also { mInstance = it }
            }
        }
    }



}
