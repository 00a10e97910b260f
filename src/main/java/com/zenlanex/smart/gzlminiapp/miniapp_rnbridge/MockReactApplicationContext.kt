/*
 * Stands in for React Native's ReactApplicationContext so RN-style native modules can run inside a
 * mini app without a real bridge. There is no CatalystInstance or JS context. JS module calls go
 * through dynamic proxies backed by RNBridgeCore, and native module lookups go to RNModuleManager
 * keyed by the mini app's plugin context. Queue work is sent to the mini app's JS worker thread or
 * UI thread. Each instance registers for mini app lifecycle events when built, and a mini app
 * destroy is forwarded to onHostDestroy on the main thread.
 */
package com.zenlanex.smart.gzlminiapp.miniapp_rnbridge

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.facebook.react.bridge.CatalystInstance
import com.facebook.react.bridge.JavaScriptContextHolder
import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.annotations.ReactModule
import com.zenlanex.smart.gzlminiapp.core.api.lifecycle.GZLLifecycleManager
import com.zenlanex.smart.gzlminiapp.core.api.lifecycle.OnMiniAppLifecycleListener
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.miniapp_rnbridge.proxy.JavaScriptModuleInvocationHandler
import com.calverex.android.universal.base.TUNIContext

import java.lang.reflect.Proxy

/**
 * 模拟一个 ReactApplicationContext。
 * @purpose  Mock a ReactApplicationContext instance that will not affect the business logic
 */
internal class MockReactApplicationContext<R, V>(
        private val rnBridgeCore: RNBridgeCore<R, V>,
        bundle: Bundle
)
    : ReactApplicationContext(
        rnBridgeCore.miniApp.pluginUniContext?.context ?: GZLMiniAppUtil.getApplication(),
        bundle
    ),
        OnMiniAppLifecycleListener
{

    companion object {
        private const val TAG = "MockReactApplicationCon"
    }

    // The same MiniApp the bridge core holds; it supplies the current Activity and the JS worker
    // thread used by the run-on-queue methods.
    private val miniApp: MiniApp = rnBridgeCore.miniApp

    // Registering here means every instance gets mini app lifecycle callbacks, including onDestroy
    // below, from the moment it is built.
    init {
        GZLLifecycleManager.instance
                .addOnMiniAppLifecycleListener(this)
    }

    // Reads the module name from the class's @ReactModule annotation; a class without it throws
    // IllegalArgumentException instead of returning a fallback name.
    private fun <T : NativeModule> getNameFromAnnotation(
            nativeModuleInterface: Class<T>
    ): String {
        val annotation = nativeModuleInterface.getAnnotation(ReactModule::class.java)
                ?: throw IllegalArgumentException(
                        "Could not find @ReactModule annotation in ${nativeModuleInterface.canonicalName}"
                )
        return annotation.name
    }

    // The queue assertions are empty, so RN code that asserts a thread never fails here, whatever
    // thread calls it.
    override fun assertOnNativeModulesQueueThread() { }

    override fun assertOnNativeModulesQueueThread(message: String?) { }

    override fun assertOnJSQueueThread() { }

    override fun assertOnUiQueueThread() { }

    override fun destroy() {
        // Do nothing
    }

    // Callers get null here even though hasActiveCatalystInstance reports true.
    override fun getCatalystInstance(): CatalystInstance? {
        return null
    }

    override fun getCurrentActivity(): Activity? {
        return miniApp.currentActivity
    }

    // Each call builds a new java.lang.reflect.Proxy that implements the requested interface;
    // every method invoked on it is handed to JavaScriptModuleInvocationHandler along with the
    // bridge core and the interface.
    override fun <T : JavaScriptModule> getJSModule(jsInterface: Class<T>): T {
        GZLLog.d("MockReactApplicationContext", "getJSModule => ${jsInterface.name}")

        val result = Proxy.newProxyInstance(
                jsInterface.classLoader,
                arrayOf<Class<*>>(jsInterface),
                JavaScriptModuleInvocationHandler(rnBridgeCore, jsInterface)
        )
        return result as T
    }

    override fun getJavaScriptContextHolder(): JavaScriptContextHolder? {
        return null
    }

    // Looks up the instance RNModuleManager holds for this mini app's plugin context under the
    // annotation name, so the module must first have been added there under that same name.
    override fun <T : NativeModule> getNativeModule(nativeModuleInterface: Class<T>): T {
        val nameFromAnnotation = getNameFromAnnotation(nativeModuleInterface)
        GZLLog.d(TAG, "nameFromAnnotation => $nameFromAnnotation")

        return RNModuleManager.instance
                .getModule(miniApp.pluginUniContext, nameFromAnnotation) as T
    }

    override fun hasActiveCatalystInstance(): Boolean {
        return true
    }

    // Any non-main thread counts as both the JS queue and the native modules queue, which matches
    // the run methods below sending that work to the JS worker thread.
    override fun isOnJSQueueThread(): Boolean {
        return !ThreadPoolManager.isMainThread()
    }

    override fun isOnNativeModulesQueueThread(): Boolean {
        return !ThreadPoolManager.isMainThread()
    }

    override fun isOnUiQueueThread(): Boolean {
        return ThreadPoolManager.isMainThread()
    }

    // Called on mini app destroy; the context argument is not checked, so every destroy event this
    // listener receives reaches onHostDestroy.
    override fun onDestroy(ctx: TUNIContext?) {
        onHostDestroy()
    }

    // The superclass handler is posted to the main thread, so it does not run synchronously when
    // called from a worker.
    override fun onHostDestroy() {
        ThreadPoolManager.runOnMainThread { super.onHostDestroy() }
    }

    /*
        * super 中调用 ReactApplicationContext 的方法, 这里做多线程兼容.
        */
    override fun onNewIntent(activity: Activity?, intent: Intent?) {
        ThreadPoolManager.runOnMainThread {
            super.onNewIntent(activity, intent)
        }
    }

    // A null runnable is ignored; a non-null one runs on the mini app's JS worker thread, the same
    // executor used for the native modules queue.
    override fun runOnJSQueueThread(runnable: Runnable?) {
        runnable?.let {
            miniApp.jsWorkerThread.execute { it.run() }
        }
    }

    override fun runOnNativeModulesQueueThread(runnable: Runnable?) {
        runnable?.let {
            miniApp.jsWorkerThread.execute { it.run() }
        }
    }

    // UI work goes through the JS worker's executeUiThread instead of a separate handler.
    override fun runOnUiQueueThread(runnable: Runnable?) {
        runnable?.let {
            miniApp.jsWorkerThread.executeUiThread { it.run() }
        }
    }
}
