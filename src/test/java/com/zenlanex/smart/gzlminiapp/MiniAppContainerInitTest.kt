package com.zenlanex.smart.gzlminiapp

import android.os.Looper
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.cyrifen.smart.miniappclient.ThingMiniAppClient
import com.zenlanex.smart.gzlminiapp.smart.adapter.RouterAdapter
import com.zenlanex.smart.gzlminiapp.smart.adapter.UserAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 1: the app's start initialises the mini-program container through
 * ThingMiniAppClient.initialClient().initialize() (as TuyaInitInstanceImpl.initMiniApp does): the
 * pipeline runs in the main process and the container's config comes from the config-inject
 * service found in the service registry.
 */
@RunWith(RobolectricTestRunner::class)
class MiniAppContainerInitTest {

    @Test
    fun startInitialisesTheContainerFromTheRegisteredInjectService() {
        val app = RuntimeEnvironment.getApplication()
        LauncherApplicationAgent.getInstance().onCreate(app)

        ThingMiniAppClient.initialClient().initialize()
        shadowOf(Looper.getMainLooper()).idle()

        val config = MiniAppConfig.config
        assertTrue(config.routerAdapter is RouterAdapter)
        assertTrue(config.userAdapter is UserAdapter)
    }
}
