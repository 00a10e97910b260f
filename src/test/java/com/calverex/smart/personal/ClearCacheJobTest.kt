package com.calverex.smart.personal

import android.os.Looper
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.clearcache.api.ClearCacheService
import com.calverex.stencil.utils.StorageUtil
import com.cyrifen.smart.miniappclient.ThingMiniAppClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Personal centre, clear cache: the clear-cache service found through the service
 * registry tells the size of the deletable cache and empties it.
 */
@RunWith(RobolectricTestRunner::class)
class ClearCacheJobTest {

    @Test
    fun cacheSizeIsToldAndCacheCleared() {
        val context = RuntimeEnvironment.getApplication()
        LauncherApplicationAgent.getInstance().onCreate(context)
        // The app's start initialises the mini-program container, whose caches are cleared too.
        ThingMiniAppClient.initialClient().initialize()
        shadowOf(Looper.getMainLooper()).idle()
        val service = MicroContext.findServiceByInterface<ClearCacheService>(ClearCacheService::class.java.name)
        assertNotNull(service)

        val cached = File(StorageUtil.getThingDeletableCacheDirectory(context), "picture.jpg")
        cached.writeBytes(ByteArray(300 * 1024))
        assertNotEquals("0.00M", service.getCacheSize(context))

        service.clearCacheSync(context)

        assertFalse(cached.exists())
        assertEquals("0.00M", service.getCacheSize(context))
    }
}
