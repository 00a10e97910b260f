package com.calverex.smart.plugin.tuniaiassistantmanager

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.aldano.EntryJobs
import com.calverex.android.universal.apimanager.TUNIApiManager
import com.calverex.android.universal.apimanager.TUNIPluginCalls
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.CloseDbSourceReq
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.HistoryReq
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.InsertInfo
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.SingleReq
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/**
 * AI assistant history: a mini program stores a reply and its skill in the
 * phone's history, pages through it (the skill joined to its reply), and clears the home's
 * history; a single entry asked for without its id is refused.
 */
@RunWith(RobolectricTestRunner::class)
class TUNIAIAssistantManagerTest {

    private val context by lazy { TUNIContext(RuntimeEnvironment.getApplication(), TUNIChannelType.MiniAppWeb) }

    /** Calls off the main thread, as the container does (the history is a Room database). */
    private fun call(api: String, params: String): JSONObject {
        val answers = LinkedBlockingQueue<JSONObject>()
        thread {
            TUNIApiManager.call(context, "TUNIAIAssistantManager", api, params,
                { answers.add(JSON.parseObject(it)) }, { answers.add(JSON.parseObject(it)) })
        }
        return answers.poll(10, TimeUnit.SECONDS)!!
    }

    @Test
    fun storesPagesAndClearsTheHistory() {
        ThingHomeSdk.init(RuntimeEnvironment.getApplication())
        EntryJobs.logInWithHome()
        TUNIPluginCalls.loadConfig(RuntimeEnvironment.getApplication())
        for (type in listOf("TEXT_FINISH", "SKILL_FINISH")) {
            val stored = call("insertAIAssistantInfo", TUNIPluginCalls.params(InsertInfo::class.java,
                "requestId" to "AIAssistant1", "source" to "2", "code" to "200", "data" to type.lowercase(), "type" to type))
            assertEquals(stored.toString(), 0, stored.getIntValue("errorCode"))
        }

        val page = call("getAIAssistantHistory", TUNIPluginCalls.params(HistoryReq::class.java, "size" to 10))
        val entry = JSON.parseArray(page.getJSONObject("data").getString("data")).getJSONObject(0)
        assertEquals("text_finish", entry.getJSONObject("TEXT_FINISH").getString("data"))
        assertEquals("skill_finish", entry.getJSONArray("SKILL_FINISH").getJSONObject(0).getString("data"))

        val refused = call("getSingleAIAssistant", TUNIPluginCalls.params(SingleReq::class.java))
        assertEquals("primaryId cannot be null", refused.getJSONObject("innerError").getString("errorMsg"))

        assertEquals(0, call("deleteAIAssistantDbSource", TUNIPluginCalls.params(CloseDbSourceReq::class.java)).getIntValue("errorCode"))
        val empty = call("getAIAssistantHistory", TUNIPluginCalls.params(HistoryReq::class.java, "size" to 10))
        assertEquals("[]", empty.getJSONObject("data").getString("data"))
    }
}
