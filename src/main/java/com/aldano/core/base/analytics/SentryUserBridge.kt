/*
 * Forwards user ids to the most recently set callback, dropping them until one is set.
 */
package com.aldano.core.base.analytics

object SentryUserBridge {
    @Volatile
    private var callback: ((String?) -> Unit)? = null

    fun setCallback(callback: (String?) -> Unit) { this.callback = callback }
    fun setUserId(uid: String?) { callback?.invoke(uid) }
    @Suppress("unused")
    fun dispatchUserId(uid: String?) {
        // Null ids are skipped here, while setUserId forwards null.
        if (uid != null) setUserId(uid)
    }
}
