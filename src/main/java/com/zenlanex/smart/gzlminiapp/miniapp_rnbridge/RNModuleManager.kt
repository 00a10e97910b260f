/*
 * Keeps one process-wide registry of native RN modules per mini app context, shared through a
 * single instance. Each context's modules sit in a thread-safe map by name, and those maps are
 * held in an LruCache keyed by the context's hash code. add creates a context's map on first use
 * and refuses a second module with the same name, while getModule, hasAdded and
 * hasSameMiniAppBefore only read. A context's modules are torn down either by release, which a
 * global mini app onDestroy triggers, or when the cache evicts the least recently used context.
 */
package com.zenlanex.smart.gzlminiapp.miniapp_rnbridge

import android.util.LruCache

import com.facebook.react.bridge.BaseJavaModule
import com.facebook.react.bridge.LifecycleEventListener
import com.zenlanex.smart.gzlminiapp.core.api.lifecycle.GZLLifecycleManager
import com.zenlanex.smart.gzlminiapp.core.api.lifecycle.OnMiniAppLifecycleListener
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.calverex.android.universal.base.TUNIContext

import java.util.concurrent.ConcurrentHashMap

class RNModuleManager
    private constructor() :
        OnMiniAppLifecycleListener
{

    companion object {
        /**
         * Holds at most 6 contexts. Adding a seventh drops the least recently used one from the
         * cache and releases its modules.
         */
        private const val MAX_COUNT = 6
        private const val TAG = "RNModuleManager"

        /**
         * Set from Singleton.manager, so the companion property and Singleton.manager refer to the
         * same object.
         */
        @JvmStatic
        val instance: RNModuleManager = Singleton.manager
    }

    object Singleton {
        val manager = RNModuleManager()
    }

    // Registers as a global lifecycle listener once, when the single instance is created, so every
    // mini app's destroy reaches onDestroy.
    init {
        GZLLifecycleManager.instance
                .addOnGlobalMiniAppLifecycleListener(this)
    }

    // context hashcode -> modules by name
    private val mModules =
            object : LruCache<Int, ConcurrentHashMap<String, BaseJavaModule>>(MAX_COUNT) {
                override fun entryRemoved(
                        evicted: Boolean,
                        key: Int,
                        oldValue: ConcurrentHashMap<String, BaseJavaModule>,
                        newValue: ConcurrentHashMap<String, BaseJavaModule>?
                ) {
                    // LruCache passes evicted = true only for capacity eviction. An explicit
                    // remove or a replacing put arrives with false and skips this teardown, so
                    // release does its own teardown.
                    if(!evicted) return
                    // Each module gets onCatalystInstanceDestroy, and also onHostDestroy when it
                    // is a LifecycleEventListener, before the map is cleared.
                    oldValue.values.forEach { value ->
                        value.onCatalystInstanceDestroy()
                        if(value is LifecycleEventListener) {
                            value.onHostDestroy()
                        }
                    }
                    oldValue.clear()
                }
            }

    fun add(
            context: TUNIContext,
            module: BaseJavaModule
    ): Boolean {
        val hashCode = context.hashCode()
        // The map is created only for a context not yet cached, so existing modules are kept; the
        // get that follows also counts as a use for LRU ordering.
        if(!hasSameMiniAppBefore(context)) {
            mModules.put(hashCode, ConcurrentHashMap<String, BaseJavaModule>())
        }

        val concurrentHashMap = mModules[hashCode]!!
        val name = module.name
        // A name that is already present returns false and keeps the first module; a new name
        // returns true.
        if(concurrentHashMap.containsKey(name)) return false
        return concurrentHashMap.put(name, module) == null
    }

    fun getModule(
            ctx: TUNIContext,
            name: String
    ): BaseJavaModule? {
        // Returns null when the context has no map or the name was never added.
        if(!hasAdded(ctx, name)) return null
        return mModules[ctx.hashCode()]?.get(name)
    }

    fun hasAdded(
            ctx: TUNIContext,
            moduleName: String
    ): Boolean {

        val hashCode = ctx.hashCode()
        if(!hasSameMiniAppBefore(ctx)) return false

        val concurrentHashMap = mModules[hashCode]
        if(concurrentHashMap != null) {
            return concurrentHashMap.containsKey(moduleName)
        }
        return false
    }

    // Keys are hash codes, so two contexts with equal hash codes share one module map.
    fun hasSameMiniAppBefore(
            context: TUNIContext
    ): Boolean {
        val hashCode = context.hashCode()
        // The LruCache lookup also marks the entry as most recently used, so these checks alone
        // keep a context from being evicted.
        return mModules[hashCode] != null
    }

    override fun onDestroy(ctx: TUNIContext?) {
        // A null context is logged, and the method returns without releasing anything.
        ctx ?: GZLLog.e(TAG, "Try to invoke onDestroy but ctx is null ")
                .also { return }
        release(ctx)
    }

    // Tears down every module of the context, then removes its map; because that removal reaches
    // entryRemoved with evicted = false, the modules are not torn down twice. A context with no
    // map only gets a remove, which does nothing.
    fun release(ctx: TUNIContext) {
        val hashCode = ctx.hashCode()
        val concurrentHashMap = mModules[hashCode]
        concurrentHashMap?.let {
            it.entries.forEach {
                val value = it.value
                value.onCatalystInstanceDestroy()
                if(value is LifecycleEventListener) {
                    value.onHostDestroy()
                }
            }
        }
        concurrentHashMap?.clear()
        mModules.remove(hashCode)
    }
}
