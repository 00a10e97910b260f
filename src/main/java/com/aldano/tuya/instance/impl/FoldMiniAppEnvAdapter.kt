/*
 * Wraps the mini-app SDK's environment settings adapter so that, whenever FoldPanelWindow reports
 * a window size, the landscape container size and split support come from that size, and every
 * other call goes straight to the original adapter. installEnvAdapter swaps the wrapper into
 * MiniAppConfig's static config by reflection and first registers FoldTUNIPhoneManager in
 * TUNIModuleManager. That module may not be registered yet, so the phone-manager install retries
 * on the main thread every 500 ms. Once the class map is updated, any cached TUNIPhoneManager
 * instances are rebuilt as FoldTUNIPhoneManager with the same TUNIContext.
 */
package com.aldano.tuya.instance.impl

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Size
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IEnvSettingAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.ThingBaseUniPlugin
import kotlin.concurrent.thread
import timber.log.Timber

internal class FoldMiniAppEnvAdapter private constructor(
    private val delegate: IEnvSettingAdapter,
) : IEnvSettingAdapter by delegate {

    /**
     * A fold window of 800x600 yields [800, 600]; a null size falls back to the wrapped adapter's
     * answer.
     */
    override fun getLandscapeContainerSize(context: Context): IntArray {
        return FoldPanelWindow.getWindowSize(context)
            ?.let { intArrayOf(it.width, it.height) }
            ?: delegate.getLandscapeContainerSize(context)
    }

    override fun isSupportSplit(context: Context?): Boolean {
        // Split is reported whenever a fold window size exists, even if the wrapped adapter says
        // no.
        return FoldPanelWindow.getWindowSize(context) != null || delegate.isSupportSplit(context)
    }

    companion object {
        private val mainHandler = Handler(Looper.getMainLooper())
        /**
         * True while a delayed retry is pending; every attempt that runs clears it before trying
         * again.
         */
        private var phoneManagerRetryPosted = false

        fun installEnvAdapter() {
            installPhoneManager()
            runCatching {
                // The static "config" field is read with get(null); a null value ends the install
                // quietly, and any reflection error is logged below.
                val config = MiniAppConfig::class.java.getDeclaredField("config").apply {
                    isAccessible = true
                }.get(null) ?: return
                val field = MiniAppConfig::class.java.getDeclaredField("envSettingAdapter")
                field.isAccessible = true
                val delegate = field.get(config) as? IEnvSettingAdapter ?: return
                // Stops a second call from wrapping the wrapper.
                if (delegate is FoldMiniAppEnvAdapter) return
                field.set(config, FoldMiniAppEnvAdapter(delegate))
                Timber.i("Fold mini app env adapter installed")
            }.onFailure {
                Timber.w(it, "Fold mini app env adapter install failed")
            }
        }

        private fun installPhoneManager(attempt: Int = 0) {
            // A fresh call made while a retry is pending returns at once, so only one retry chain
            // runs; retries pass attempt > 0 and continue.
            if (attempt == 0 && phoneManagerRetryPosted) return
            phoneManagerRetryPosted = false
            val managerClass = runCatching {
                Class.forName("com.calverex.android.universal.apimanager.TUNIModuleManager")
            }.onFailure {
                Timber.w(it, "Fold mini app phone manager install failed")
            }.getOrNull() ?: return
            // The wait runs on a daemon thread so neither the caller nor process exit is held up
            // by the lock.
            thread(isDaemon = true, name = "FoldPhoneManagerInstall") {
                // Wait for the manager class lock to be released before switching to the main thread
                synchronized(managerClass) {}
                mainHandler.post { installPhoneManagerModule(managerClass, attempt) }
            }
        }

        private fun installPhoneManagerModule(managerClass: Class<*>, attempt: Int) {
            runCatching {
                val getInstance = managerClass.getDeclaredMethod("getInstance").apply {
                    isAccessible = true
                }
                val manager = getInstance.invoke(null)
                // Takes the same class monitor the background thread waited on, so the map is read
                // and changed under that lock.
                synchronized(managerClass) {
                    val field = managerClass.getDeclaredField("moduleClazzMaps").apply {
                        isAccessible = true
                    }
                    val moduleMaps = field.get(manager) as? MutableMap<String, Any?> ?: return
                    if (!moduleMaps.containsKey("TUNIPhoneManager")) {
                        // Module not registered yet: retry later
                        if (attempt < 20) {
                            // Attempts 0 through 19 each schedule one more, so there are at most
                            // 20 retries about 10 seconds in all; after that it stops without
                            // logging.
                            phoneManagerRetryPosted = true
                            mainHandler.postDelayed({ installPhoneManager(attempt + 1) }, 500L)
                        }
                        return
                    }
                    if (moduleMaps["TUNIPhoneManager"] != FoldTUNIPhoneManager::class.java) {
                        moduleMaps["TUNIPhoneManager"] = FoldTUNIPhoneManager::class.java
                        Timber.i("Fold mini app phone manager installed")
                    }
                    // Runs even when the class was already mapped, because instances created
                    // earlier still have the old type.
                    replaceCachedPhoneManagers(managerClass, manager)
                }
            }.onFailure {
                Timber.w(it, "Fold mini app phone manager install failed")
            }
        }

        private fun replaceCachedPhoneManagers(managerClass: Class<*>, manager: Any?) {
            val moduleInstancesField = managerClass.getDeclaredField("moduleInstances").apply {
                isAccessible = true
            }
            val moduleInstances =
                moduleInstancesField.get(manager) as? Map<String, MutableMap<String, ThingBaseUniPlugin>> ?: return
            val contextField = ThingBaseUniPlugin::class.java.getDeclaredField("context").apply {
                isAccessible = true
            }
            moduleInstances.values.forEach { instanceMap ->
                val plugin = instanceMap["TUNIPhoneManager"] ?: return@forEach
                if (plugin is FoldTUNIPhoneManager) return@forEach
                // The replacement reuses the old plugin's own context; plugins without a
                // TUNIContext are left as they are.
                val tuniContext = contextField.get(plugin) as? TUNIContext ?: return@forEach
                instanceMap["TUNIPhoneManager"] = FoldTUNIPhoneManager(tuniContext)
                Timber.i("Fold mini app phone manager replaced cached instance")
            }
        }
    }
}
