package com.aldano.testing

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Each test starts the app as a new process would. Robolectric keeps one class loader for all the
 * test classes of a JVM, so the app's process-wide preferences DataStore (its top-level
 * `preferencesDataStore` delegate, which holds the store it opened in an earlier test's
 * application) is let go before the next Application is created: the store then opens that
 * application's own file, empty, and no class sees what an earlier one saved (registered in
 * META-INF/services).
 */
class NewProcessState : TestEnvironmentLifecyclePlugin {
  override fun onSetupApplicationState() {
    val module = Class.forName("com.aldano.core.data.local.datasource.di.DataStoreModuleKt")
    val delegate = module.getDeclaredField("hejhomePreferencesDataStore\$delegate").apply { isAccessible = true }.get(null)
    delegate.javaClass.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(delegate, null)
  }
}
