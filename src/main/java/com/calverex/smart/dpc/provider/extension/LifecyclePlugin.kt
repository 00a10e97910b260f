/*
 * Makes a plugin a LifecycleOwner by backing getLifecycle with a LifecycleRegistry. Each plugin
 * callback forwards the matching Lifecycle.Event to the registry's f, so code observing this
 * plugin follows the host's calls.
 */
package com.calverex.smart.dpc.provider.extension

import android.content.Context
import androidx.annotation.CallSuper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.calverex.smart.dpcore.bean.ExtParam
import com.calverex.smart.dpcore.container.base.IContainer
import com.calverex.smart.dpcore.plugin.AbstractDPCPlugin

abstract class LifecyclePlugin : AbstractDPCPlugin(), LifecycleOwner {

    /**
     * The registry is built on first use, from getLifecycle or the first callback, and every later
     * call shares that one instance.
     */
    private val lifecycleRegistry : LifecycleRegistry by lazy {
        LifecycleRegistry(this)
    }

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    @CallSuper
    override fun onCreate(context: Context?, iContainer: IContainer?, extParam: ExtParam) {
        // The base onCreate runs before ON_CREATE is forwarded, so base setup is done before the
        // event goes out.
        super.onCreate(context, iContainer, extParam)
        lifecycleRegistry.f(Lifecycle.Event.ON_CREATE)
    }

    @CallSuper
    override fun onDestroy() {
        lifecycleRegistry.f(Lifecycle.Event.ON_DESTROY)
    }

    @CallSuper
    override fun onPause() {
        lifecycleRegistry.f(Lifecycle.Event.ON_PAUSE)
    }

    @CallSuper
    override fun onResume() {
        lifecycleRegistry.f(Lifecycle.Event.ON_RESUME)
    }

    @CallSuper
    override fun onStart() {
        lifecycleRegistry.f(Lifecycle.Event.ON_START)
    }

    @CallSuper
    override fun onStop() {
        lifecycleRegistry.f(Lifecycle.Event.ON_STOP)
    }
}
