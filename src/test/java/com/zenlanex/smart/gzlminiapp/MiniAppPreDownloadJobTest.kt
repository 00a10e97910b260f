package com.zenlanex.smart.gzlminiapp

import com.calverex.smart.api.MicroContext
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPreService
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppVersionService
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * In the running app, the pre-download service of the service registry fetches a mini
 * program and the base library from this machine's mini-program server before anything opens
 * it; the version service then reports the base library's version.
 */
@RunWith(RobolectricTestRunner::class)
class MiniAppPreDownloadJobTest {

    @After
    fun stop() = MiniAppStart.stop()

    @Test
    fun preDownloadStoresThePackageAndTheVersionServiceReportsTheBaseLibrary() {
        MiniAppStart.launch()
        val stored = File(GZLSandboxMiniApp.getInstance().getMiniAppIdRootDir("demoMiniApp"))

        MicroContext.findServiceByInterface<AbsMiniAppPreService>(AbsMiniAppPreService::class.java.name)
            .preDownloadMiniApp("demoMiniApp", null, null)
        MiniAppStart.runUntil(10) { stored.walk().any { it.isFile } }

        assertTrue(stored.walk().any { it.isFile })
        val versions = MicroContext.findServiceByInterface<AbsMiniAppVersionService>(AbsMiniAppVersionService::class.java.name)
        assertEquals("1.0.0", versions.miniAppJSSDKVersion)
    }
}
