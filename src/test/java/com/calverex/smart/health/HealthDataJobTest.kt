package com.calverex.smart.health

import com.aldano.feature.main.MainScreen
import com.alibaba.fastjson.JSON
import com.calverex.smart.health.api.HealthDataService
import com.calverex.smart.health.atop.bean.ConfigDetailVO
import com.calverex.smart.health.parse.rope.RopeHonorParse
import com.calverex.smart.health.parse.rope.RopeReportParse
import com.calverex.smart.health.parse.rope.RopeUserParse
import com.calverex.smart.health.store.StoreRope
import com.calverex.smart.health.store.StoreSleep
import com.calverex.smart.health.store.StoreSportRecord
import com.calverex.smart.health.utils.TimeUtils
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Health data, after the app's start: a smart rope's user profile, finished
 * session and challenge level, a band's night of sleep and its sport record are parsed from the
 * forms the devices send, stored in the health database and read back. (The service that routes
 * api names to these parsers, HealthDataManager, is not yet built.)
 */
@RunWith(RobolectricTestRunner::class)
class HealthDataJobTest {

    /** Runs a parser call on a worker (Room refuses the main thread) and returns its answer. */
    private fun call(block: (HealthDataService.HealthCallback) -> Unit): String = worker {
        var answer = ""
        block(object : HealthDataService.HealthCallback {
            override fun onSuccess(result: String) { answer = result }
            override fun onFailure(message: String, code: Int) = throw AssertionError("$code $message")
        })
        answer
    }

    private fun <T> worker(block: () -> T): T {
        val pool = Executors.newSingleThreadExecutor()
        try {
            return pool.submit(Callable { block() }).get(30, TimeUnit.SECONDS)
        } finally {
            pool.shutdown()
        }
    }

    @Test
    fun ropeSleepAndSportRecordsAreStoredAndReadBack() {
        MainScreen.start(seconds = 3)
        var homeId = 0L
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(object : IThingGetHomeListCallback {
            override fun onSuccess(homeBeans: MutableList<HomeBean>?) { homeId = homeBeans!!.first().homeId }
            override fun onError(errorCode: String?, error: String?) = throw AssertionError(error)
        })
        LocalCloud.get().addMachineDevice(JSONObject("""{"devId":"rope1","name":"Smart rope","productId":"rope0001","category":"ts",
            "schema":[{"id":1,"code":"count_total","type":"obj","mode":"ro","property":{"type":"value","scale":0}}]}"""), homeId)

        call { RopeUserParse.save("""{"devId":"rope1","userInfo":[{"healthCode":"sex","healthValue":"female"},
            {"healthCode":"weight","healthValue":"60"}]}""", it) }
        val profile = JSON.parseArray(call { RopeUserParse.get("""{"devId":"rope1"}""", it) })
            .map { it as com.alibaba.fastjson.JSONObject }.associate { it.getString("healthCode") to it.getString("healthValue") }
        assertEquals(listOf("female", "60.0", "kg"), listOf("sex", "weight", "weight_unit").map { profile[it] })

        // 240 jumps in 120 s, no calories sent: 120/min at 60 kg is MET 9.8, 9.8 x 60 x 3.5 x 120 / 12000 = 21.
        val calc = JSON.parseObject(call { RopeReportParse.calculate("""{"devId":"rope1","healthType":"rope_skipping",
            "params":[{"code":"count_total","value":240},{"code":"time_total","value":120}]}""", it) }).getJSONObject("resultMap")
        assertEquals(listOf(21, 120), listOf(calc.getIntValue("calorie"), calc.getIntValue("speed_aver")))

        val time = System.currentTimeMillis()
        worker { StoreRope.resolve("rope1", mapOf<String, Any>("start" to false, "count_total" to 240, "time_total" to 120),
            ConfigDetailVO().apply { healthType = "rope_skipping" }, time) }
        val day = call { RopeReportParse.query("""{"devId":"rope1","healthType":"rope_skipping","granularity":"day",
            "startTime":${time - 1000},"endTime":${time + 1000}}""", it) }
        val stored = JSON.parseArray(day).getJSONObject(0)
        assertEquals(listOf("240", "21", "120", "120"), listOf("count", "calorie", "duration", "speed_aver").map { stored.getString(it) })

        assertEquals("true", call { RopeHonorParse.report("""{"devId":"rope1","level":1,"size":120}""", it) })
        assertEquals(-1, JSON.parseObject(call { RopeHonorParse.query("""{"devId":"rope1"}""", it) }).getIntValue("challengeSize"))

        // 2026-12-18: light sleep at 23:00, deep at 23:30, awake at 00:15.
        worker { StoreSleep.resolve("band1", "0x1a0c1201170002171e00000f") }
        val night = worker { HealthDataBase.getInstance().sleepDao.loadData("band1", TimeUtils.getStampDay("20261218")) }
        assertEquals(listOf(30, 45, 75), listOf(night.lightSleep, night.deepSleep, night.totalSleep))

        // An outdoor run at 08:00:00 of 30 min, 5 km, 300 kcal, 6000 steps, heart rate 160/140/100.
        worker { StoreSportRecord.resolve("band1", "0x011a0c1208000000000708000013880000012c00001770a08c64") }
        val start = TimeUtils.getStampSecond("20261218080000")
        val run = worker { HealthDataBase.getInstance().sportDao.loadData("band1", start) }
        assertEquals(listOf<Any>("outdoor_run", "running", 5000, 6000, 140, start + 1_800_000),
            listOf(run.sportType, run.healthType, run.distance, run.stepCount, run.avgRate, run.endTime))
    }
}
