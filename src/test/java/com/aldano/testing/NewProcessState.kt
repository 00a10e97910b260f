package com.aldano.testing

import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager
import java.lang.reflect.Field
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Each test starts the app as a new process would. Robolectric keeps one class loader for all the
 * test classes of a JVM, so what an earlier test's application left in the app's process-wide
 * singletons is let go before the next Application is created (registered in META-INF/services):
 * - the preferences DataStore (its top-level `preferencesDataStore` delegate, which holds the
 *   store it opened): the store then opens that application's own file, empty;
 * - the router's URL interceptors (`RedirectServiceImpl`, kept by the service registry): each app
 *   start registers its own, and an earlier app's still sees that app's last resumed screen;
 * - the devices' OTA services (`OtaServiceManager`, a lazy): their listeners went with the cloud
 *   stand-in's reset for the new app;
 * - the mini-app container's downloads (`DownloadUtil`) and its base library's state
 *   (`GZLFrameworkManager`): an earlier test's main looper never delivered the result of the
 *   download its app started, so a new download of the same file, or of the base library that
 *   still counts as downloading, would wait on it; and the container's sandbox
 *   (`GZLSandboxMiniApp`), a folder of the earlier application's;
 * - the camera screens' last accepted tap (`RXClickUtils`), a time of the app's clock, which
 *   starts again for each test: a tap of the new app would else count as a repeat and be dropped.
 */
class NewProcessState : TestEnvironmentLifecyclePlugin {
  override fun onSetupApplicationState() {
    val delegate = field("com.aldano.core.data.local.datasource.di.DataStoreModuleKt", "hejhomePreferencesDataStore\$delegate").get(null)
    delegate.javaClass.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(delegate, null)

    val registry = "com.calverex.smart.api.service.MicroServiceManager"
    field(registry, "sInstance").get(null)?.let { manager ->
      (field(registry, "services").get(manager) as Map<*, *>)["com.calverex.smart.api.service.RedirectService"]?.let { router ->
        (router.javaClass.getDeclaredField("interceptors").apply { isAccessible = true }.get(router) as MutableList<*>).clear()
      }
    }

    val otaServices = Class.forName("com.calverex.smart.ota.biz.manager.OtaServiceManager")
    val lazy = field(otaServices.name, "instance\$delegate").get(null)
    lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }
      .set(lazy, otaServices.getDeclaredConstructor().apply { isAccessible = true }.newInstance())

    field("com.zenlanex.smart.gzlminiapp.core.download.DownloadUtil", "downloadUtil").set(null, null)
    field("com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp", "instance").set(null, null)
    GZLFrameworkManager.clearFramework()
    GZLFrameworkManager.setDownloadCallback(null)
    (field(GZLFrameworkManager::class.java.name, "downloadCallbackList").get(null) as MutableList<*>).clear()
    field("com.calverex.smart.camera.utils.RXClickUtils", "lastClick").setLong(null, 0L)
  }

  private fun field(className: String, name: String): Field =
    Class.forName(className).getDeclaredField(name).apply { isAccessible = true }
}
