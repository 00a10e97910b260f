package com.calverex.smart.ota.biz.logic

import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.device.bean.UpgradeInfoBean
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.device.bean.ThingDevUpgradeStatusBean
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.panel.ota.listener.IOtaStatusListener
import com.calverex.smart.sdk.api.IThingDataCallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Firmware, the path the upgrade screens rest on: with the app running and the demo
 * account signed in, the OTA logic of the demo plug lists its modules (the Wi-Fi module has a new
 * version, the MCU runs the latest); starting the upgrade reports preparing, progress and success,
 * and afterwards the module runs the new version with nothing left to upgrade.
 */
@RunWith(RobolectricTestRunner::class)
class FirmwareUpgradeJobTest {

    private lateinit var server: LocalAppServer

    @Before
    fun startServers() {
        server = LocalAppServer.start()
    }

    @After
    fun stopServers() = server.stop()

    private fun firmware(plugin: DefaultOtaLogicPlugin): List<UpgradeInfoBean> {
        var list: List<UpgradeInfoBean>? = null
        plugin.getFirmwareList(object : IThingDataCallback<List<UpgradeInfoBean>> {
            override fun onSuccess(result: List<UpgradeInfoBean>?) { list = result }
            override fun onError(errorCode: String?, errorMessage: String?) = throw AssertionError(errorMessage)
        })
        return list!!
    }

    @Test
    fun thePlugsNewFirmwareIsListedAndTheUpgradeRunsToIt() {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        AppStart.launch("", seconds = 6)

        val plugin = DefaultOtaLogicPlugin("vdevplug0001")
        val before = firmware(plugin)
        val wifi = before.first { it.type == 0 }
        assertEquals("1.0.0", wifi.currentVersion)
        assertEquals("1.1.0", wifi.version)
        assertEquals(1, wifi.upgradeStatus)
        assertEquals(0, before.first { it.type == 9 }.upgradeStatus)

        val reports = mutableListOf<Pair<Int, Int>>()
        plugin.setOtaStatusListener(object : IOtaStatusListener {
            override fun onStatusChanged(otaStatus: Int, otaType: Int, devId: String?, obj: Any?) {
                reports += otaStatus to (obj as ThingDevUpgradeStatusBean).progress
            }
        })
        plugin.startUpgrade(before)
        AppStart.run(seconds = 3)

        assertEquals(listOf(5 to 0, 2 to 25, 2 to 50, 2 to 75, 2 to 100, 3 to -1), reports)
        val after = firmware(plugin).first { it.type == 0 }
        assertEquals("1.1.0", after.currentVersion)
        assertEquals(0, after.upgradeStatus)
        plugin.onDestroy()
    }
}
