package com.calverex.sensor.dataCenter

import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.sensor.dataCenter.callback.RequestDataCallback
import com.calverex.sensor.dataCenter.core.ThingSensorTemHumDBType
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * A sensor's temperature and humidity history, after the app's start: the readings a
 * thermo-hygrometer reported to the cloud are synced by the device's data center into its
 * databases and read back with their lowest, highest and average value. A device the account
 * cannot see gives no history: the sync fails.
 */
@RunWith(RobolectricTestRunner::class)
class SensorHistoryJobTest {

    private fun homeAfterStart(): Long {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        var homeId = 0L
        ThingHomeSdk.getHomeManagerInstance().createHome("Home", 0.0, 0.0, "", listOf("Hall"), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) { homeId = bean.homeId }
            override fun onError(errorCode: String?, errorMsg: String?) = throw AssertionError(errorMsg)
        })
        AppStart.launch("", seconds = 3)
        return homeId
    }

    /** Runs the data center's sync and waits for its end: null on success, else the failure. */
    private fun sync(devId: String): String? {
        val done = CountDownLatch(1)
        var failure: String? = null
        ThingSensorDataCenterManager.getInstance().getDataCenter(RuntimeEnvironment.getApplication(), devId)
            .startSyncDataWithMemoryCache(60_000, object : RequestDataCallback {
                override fun onProgressUpdate(percent: Int) {}
                override fun onRequestDataFail(type: ThingSensorTemHumDBType, code: Int, errMsg: String) {
                    failure = errMsg
                    done.countDown()
                }
                override fun onRequestDataSuccess() = done.countDown()
            })
        assertTrue(done.await(60, TimeUnit.SECONDS))
        return failure
    }

    private fun <T> offMain(block: () -> T): T {
        val worker = Executors.newSingleThreadExecutor()
        try {
            return worker.submit(Callable { block() }).get(30, TimeUnit.SECONDS)
        } finally {
            worker.shutdown()
        }
    }

    @Test
    fun reportedReadingsBecomeTheSensorsHistory() {
        val homeId = homeAfterStart()
        LocalCloud.get().addMachineDevice(JSONObject(SENSOR), homeId)
        val times = listOf("""{"1":215,"2":40}""", """{"1":230,"2":46}""").map {
            Thread.sleep(5)
            LocalCloud.get().reportDps(DEV, it)
            ThingHomeSdk.getDataInstance().getDeviceBean(DEV).dpsTime["1"]!!
        }
        try {
            assertNull(sync(DEV))
            val center = ThingSensorDataCenterManager.getInstance().getDataCenter(RuntimeEnvironment.getApplication(), DEV)
            // Room refuses the main thread: the history is read on a worker, as a chart would.
            val tem = offMain { center.queryData(ThingSensorTemHumDBType.TEM, times[0] - 1000, times[1] + 1000, emptyList()) }!!
            assertEquals(listOf(21.5f, 23.0f), tem.list.map { it.value })
            assertEquals(21.5f, tem.min.value)
            assertEquals(23.0f, tem.max.value)
            assertEquals(22.25f, tem.avg, 0.001f)
            // The timestamps given are left out of the list.
            val hum = offMain { center.queryData(ThingSensorTemHumDBType.HUM, times[0] - 1000, times[1] + 1000, listOf(times[0])) }!!
            assertEquals(listOf(46f), hum.list.map { it.value })
        } finally {
            ThingSensorDataCenterManager.getInstance().destroyDataCenter(DEV)
        }
    }

    @Test
    fun aSensorOutsideTheAccountsHomesHasNoHistory() {
        homeAfterStart()
        LocalCloud.get().addMachineDevice(JSONObject(SENSOR), -1L)
        try {
            assertEquals("no data from the cloud or the device", sync(DEV))
        } finally {
            ThingSensorDataCenterManager.getInstance().destroyDataCenter(DEV)
        }
    }

    companion object {
        private const val DEV = "vdevthsensor1"
        private const val SENSOR = """{"devId":"$DEV","name":"Thermo-hygrometer","category":"wsdcg","schema":[
            {"id":1,"code":"temp_current","type":"obj","mode":"ro","property":{"type":"value","scale":1,"unit":"C"}},
            {"id":2,"code":"humidity_value","type":"obj","mode":"ro","property":{"type":"value","scale":0,"unit":"%"}}],
            "dps":{"1":200,"2":35}}"""
        private lateinit var server: LocalAppServer

        @JvmStatic
        @BeforeClass
        fun startServers() {
            server = LocalAppServer.start()
        }

        @JvmStatic
        @AfterClass
        fun stopServers() = server.stop()
    }
}
