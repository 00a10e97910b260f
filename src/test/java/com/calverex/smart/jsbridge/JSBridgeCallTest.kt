package com.calverex.smart.jsbridge

import android.app.Activity
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.jsbridge.data.ErrorResponseData
import com.calverex.smart.jsbridge.dsbridge.CompletionHandler
import com.calverex.smart.jsbridge.dsbridge.DWebView
import com.calverex.smart.jsbridge.runtime.ContainerInstance
import com.calverex.smart.jsbridge.runtime.HybridContext
import com.calverex.smart.jsbridge.utils.ImagePicker
import com.calverex.smart.jsbridge.utils.ImagePickerUtil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A page's bridge calls reach the container's JS components and get answers.
 */
@RunWith(RobolectricTestRunner::class)
class JSBridgeCallTest {

    private lateinit var webView: DWebView
    private lateinit var hybridContext: HybridContext

    @Before
    fun setUp() {
        ThingHomeSdk.init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        hybridContext = HybridContext(activity)
        webView = DWebView(activity)
        hybridContext.onHostCreate(activity)
        hybridContext.initWithContainerInstance(ContainerInstance.Builder.create().setWebView(webView).build())
        for (component in hybridContext.jsComponentManager.allComponent.values) {
            hybridContext.containerInstance.addJavaScriptObject(component)
        }
    }

    private fun call(method: String, data: Any?, callback: String? = null): JSONObject {
        val args = JSONObject().put("data", data ?: JSONObject.NULL)
        if (callback != null) args.put("_dscbstub", callback)
        return JSONObject(webView.call(method, args.toString()))
    }

    @Test
    fun kvSetThenGet() {
        val set = call("plugin.kv.set", JSONObject().put("k", "token").put("v", "abc"))
        assertEquals(true, set.getJSONObject("data").getBoolean("success"))

        val got = call("plugin.kv.get", "token")
        assertEquals("abc", got.getJSONObject("data").getString("data"))
    }

    @Test
    fun kvSetWithoutValueIsRefused() {
        val set = call("plugin.kv.set", JSONObject().put("k", "token"))
        val data = set.getJSONObject("data")
        assertEquals(false, data.getBoolean("success"))
        assertEquals(ErrorResponseData.RESPONSE_ARGS_INVALID, data.getInt("errorCode"))
    }

    @Test
    fun lifecycleOnShowAnswersWhenThePageShows() {
        hybridContext.onHostResume(hybridContext.currentActivity)
        call("plugin.lifecycle.onShow", null, "cb1")
        val js = shadowOf(webView).lastEvaluatedJavascript
        assertTrue(js, js.startsWith("cb1(") && js.contains("\"initial\":true"))
    }

    @Test
    fun secondImagePickAnswersOnlyItsOwnCall() {
        val answers = mutableListOf<String>()
        fun handler(name: String) = object : CompletionHandler<Any> {
            override fun complete(retValue: Any?) { answers += name }
            override fun complete() { answers += name }
            override fun setProgressData(value: Any?) {}
        }
        val activity = hybridContext.currentActivity
        ImagePickerUtil.pickImageOrigin(hybridContext, false, false, 1, handler("first"))
        hybridContext.onHostActivityResult(activity, ImagePicker.REQUEST_IMAGE_ORIGIN_CODE, Activity.RESULT_CANCELED, null)
        ImagePickerUtil.pickImageOrigin(hybridContext, false, false, 1, handler("second"))
        hybridContext.onHostActivityResult(activity, ImagePicker.REQUEST_IMAGE_ORIGIN_CODE, Activity.RESULT_CANCELED, null)

        assertEquals(listOf("first", "second"), answers)
    }
}
