package com.calverex.smart.framework

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.api.service.PageRouteService
import com.calverex.smart.api.service.SchemeService
import com.calverex.smart.bizbundle.initializer.BizBundleInitializer
import com.calverex.smart.framework.router.SchemeServiceImpl
import com.calverex.smart.api.SmartInitializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The registry answers an interface with the implementation its table lists, one instance
 * for every caller; a service registered at run time answers its interface; an interface without
 * implementation answers null and is told to the listener.
 */
@RunWith(RobolectricTestRunner::class)
class ServiceRegistryTest {

    abstract class AbsProbeService : MicroService()

    class ProbeServiceImpl : AbsProbeService()

    @Test
    fun tableServiceIsOneInstance() {
        SmartInitializer.init(RuntimeEnvironment.getApplication())
        val first = MicroContext.findServiceByInterface<SchemeService>(SchemeService::class.java.name)
        val second = MicroServiceManager.getInstance().findServiceByInterface<SchemeService>(SchemeService::class.java.name)
        assertTrue(first is SchemeServiceImpl)
        assertSame(first, second)
        assertTrue(MicroContext.findServiceByInterface<PageRouteService>(PageRouteService::class.java.name) is PageRouteService)
    }

    @Test
    fun registeredServiceAndUnknownInterface() {
        val missing = mutableListOf<String>()
        MicroServiceManager.getInstance().setServiceEventListener { missing.add(it) }
        val probe = ProbeServiceImpl()
        BizBundleInitializer.registerService(AbsProbeService::class.java, probe)
        assertSame(probe, MicroContext.findServiceByInterface<AbsProbeService>(AbsProbeService::class.java.name))

        assertNull(MicroContext.findServiceByInterface<MicroService>("com.example.NoSuchService"))
        assertEquals(listOf("com.example.NoSuchService"), missing)
        MicroServiceManager.getInstance().setServiceEventListener(null)
    }
}
