package com.zenlanex.smart.gzlminiapp

import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.callback.IApiResultCallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A page's API call goes from the mini app's channel through the interceptors to the
 * plugin manager; an API of a module no plugin provides answers the page with the
 * undefined-module error and the call's callback id.
 */
@RunWith(RobolectricTestRunner::class)
class MiniAppApiCallTest {

    @After
    fun stop() = MiniAppStart.stop()

    @Test
    fun unknownModuleAnswersThePageWithTheUndefinedModuleError() {
        MiniAppStart.launch()
        val miniApp = GZLMiniAppManager.getInstance().createMiniApp()
        assertNotNull(miniApp)

        var failed: Pair<String?, String?>? = null
        miniApp!!.universalApi("tyabc123", "TUNINoSuchManager", "doIt", "{}", "cb-7",
            object : IApiResultCallback<String> {
                override fun onSuccess(result: String?, callbackId: String?) {}
                override fun onFail(result: String?, callbackId: String?) {
                    failed = result to callbackId
                }
            })
        MiniAppStart.runUntil(3) { failed != null }

        assertEquals("cb-7", failed?.second)
        assertTrue(failed?.first.orEmpty(), failed?.first.orEmpty().contains("9001"))
    }
}
