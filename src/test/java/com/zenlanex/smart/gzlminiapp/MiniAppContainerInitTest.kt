package com.zenlanex.smart.gzlminiapp

import com.zenlanex.smart.gzlminiapp.smart.adapter.RouterAdapter
import com.zenlanex.smart.gzlminiapp.smart.adapter.UserAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's start initialises the mini-program container (TuyaInitInstanceImpl.initMiniApp
 * → ThingMiniAppClient.initialClient().initialize()): the pipeline runs in the main process and
 * the container's config comes from the config-inject service found in the service registry.
 */
@RunWith(RobolectricTestRunner::class)
class MiniAppContainerInitTest {

    @After
    fun stop() = MiniAppStart.stop()

    @Test
    fun startInitialisesTheContainerFromTheRegisteredInjectService() {
        MiniAppStart.launch()

        val config = MiniAppConfig.config
        assertTrue(config.routerAdapter is RouterAdapter)
        assertTrue(config.userAdapter is UserAdapter)
    }
}
