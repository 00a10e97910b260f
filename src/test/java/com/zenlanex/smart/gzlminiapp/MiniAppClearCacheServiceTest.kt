package com.zenlanex.smart.gzlminiapp

import com.calverex.smart.api.MicroContext
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppClearCacheService
import java.io.File
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The clear-cache service found through the service registry deletes the stored package
 * of a mini program that is not running.
 */
@RunWith(RobolectricTestRunner::class)
class MiniAppClearCacheServiceTest {

    @After
    fun stop() = MiniAppStart.stop()

    @Test
    fun registryClearCacheServiceDeletesStoredPackagesOfStoppedMiniApps() {
        MiniAppStart.launch()

        val pkg = File(GZLSandboxMiniApp.getInstance().miniAppPacRootDir, "stopped_app_md5")
        File(pkg, "1.0.0").mkdirs()
        File(pkg, "1.0.0/app.js").writeText("App({})")

        val service = MicroContext.findServiceByInterface<AbsMiniAppClearCacheService>(
            AbsMiniAppClearCacheService::class.java.name
        )
        assertTrue(service.cacheDir.contains(pkg.absolutePath))
        service.clearCacheSync()

        assertFalse(pkg.exists())
    }
}
