package com.calverex.smart.plugin.tuninetworkmanager

import android.os.Bundle
import com.alibaba.fastjson.JSONObject
import com.calverex.android.universal.apimanager.TUNIApiManager
import com.calverex.android.universal.apimanager.TUNIPluginCalls
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.smart.plugin.tuninetworkmanager.bean.HTTPRequest
import com.calverex.smart.plugin.tuninetworkmanager.bean.RequestContext
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Network: a mini-program request goes out over HTTP (to a server on this
 * machine) and the answer's body, status and headers come back.
 */
@RunWith(RobolectricTestRunner::class)
class TUNINetworkManagerTest {

    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
        createContext("/hello") { exchange ->
            val body = "hi ${exchange.requestMethod}".toByteArray()
            exchange.responseHeaders.add("X-Test", "yes")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }

    @After
    fun tearDown() = server.stop(0)

    @Test
    fun requestAnswersBodyStatusAndHeaders() {
        val app = RuntimeEnvironment.getApplication()
        TUNIPluginCalls.loadConfig(app)
        val context = TUNIContext(app, TUNIChannelType.MiniAppWeb).apply { putExtraBundle(Bundle()) }
        val answers = mutableListOf<JSONObject>()
        val done = CountDownLatch(1)
        val url = "http://localhost:${server.address.port}/hello"
        TUNIApiManager.call(context, "TUNINetworkManager", "request",
            TUNIPluginCalls.params(HTTPRequest::class.java, "url" to url, "taskId" to "t1", "method" to "GET"),
            { answers.add(JSONObject.parseObject(it)); done.countDown() },
            { answers.add(JSONObject.parseObject(it)); done.countDown() })

        assertTrue(done.await(10, TimeUnit.SECONDS))
        val data = answers.single().getJSONObject("data")
        assertEquals("hi GET", data.getString("data"))
        assertEquals(200, data.getIntValue("statusCode"))
        // the server spells header names its own way ("X-test"), so the name is matched without case
        assertEquals("yes", data.getJSONObject("header").entries.single { it.key.equals("X-Test", true) }.value)
    }

    @Test
    fun abortAnswersTheCaller() {
        val app = RuntimeEnvironment.getApplication()
        TUNIPluginCalls.loadConfig(app)
        val context = TUNIContext(app, TUNIChannelType.MiniAppWeb)
        val (done, errors) = TUNIPluginCalls.call(context, "TUNINetworkManager", "abort",
            TUNIPluginCalls.params(RequestContext::class.java, "taskId" to "t2"))
        assertEquals(errors.toString(), 1, done.size)
    }
}
