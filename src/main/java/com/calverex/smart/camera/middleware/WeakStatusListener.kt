package com.calverex.smart.camera.middleware

import com.calverex.smart.camera.middleware.weakref.WeakRefHolder
import java.lang.ref.WeakReference

/**
 * Weakly wraps a [StatusListener]. On the first callback it unregisters itself from the
 * group's listeners, forwards the event and releases the proxy from the holder.
 */
class WeakStatusListener(
    @JvmField val groupId: Int,
    holder: WeakRefHolder,
    proxy: StatusListener
) : StatusListener {

    @JvmField
    val proxyRef: WeakReference<StatusListener>?
    @JvmField
    val holderRef: WeakReference<WeakRefHolder>?

    init {
        proxyRef = WeakReference(proxy)
        // Paired with removeRef after the first forwarded callback.
        holder.addRef(proxy)
        holderRef = WeakReference(holder)
    }

    override fun onDevStatusChanged(devId: String, online: Boolean, code: Int) {
        // If the proxy is already gone, the event is dropped and this wrapper stays registered.
        proxyRef?.get()?.also {
            // Unregistering before forwarding keeps delivery one-shot, even if the proxy triggers
            // another event.
            IndoorACCameraMw.dp.getListeners(groupId).remove(this)
            it.onDevStatusChanged(devId, online, code)
            holderRef?.get()?.removeRef(it)
        }
    }

    override fun onStatusChanged(online: Boolean, code: Int) {
        proxyRef?.get()?.also {
            IndoorACCameraMw.dp.getListeners(groupId).remove(this)
            it.onStatusChanged(online, code)
            holderRef?.get()?.removeRef(it)
        }
    }
}
