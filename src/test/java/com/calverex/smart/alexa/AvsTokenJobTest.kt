package com.calverex.smart.alexa

import android.os.Looper
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.alexa.authoriza.AvsTokenServiceImpl
import com.calverex.smart.alexa.authorize.api.AvsTokenService
import com.calverex.smart.alexa.authorize.api.bean.AuthorizeCallBackModel
import com.calverex.smart.alexa.authorize.api.bean.TokenResponse
import com.calverex.smart.alexa.webview.AuthorizeWebViewActivity
import com.calverex.smart.api.MicroContext
import com.calverex.smart.sdk.ThingSdk
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The Alexa token service, found through the service table after the app's start: the
 * authorization page opens for a consent address, and of the addresses it then loads only the
 * redirect carrying the code reaches the caller; a device's saved tokens are handed out and
 * cleared.
 */
@RunWith(RobolectricTestRunner::class)
class AvsTokenJobTest {

    private fun service(): AvsTokenService =
        MicroContext.findServiceByInterface<AvsTokenService>(AvsTokenService::class.java.name)

    private fun accessToken(service: AvsTokenService, devId: String): String? {
        var token: String? = "none"
        service.getAuthInfoWithDevId(devId, object : AvsTokenService.AuthorizationCallBack {
            override fun onSuccess(devId: String, response: TokenResponse) { token = response.access_token }
            override fun onFailure(devId: String, error: String) = throw AssertionError(error)
        })
        return token
    }

    @Test
    fun theRedirectWithTheCodeReachesTheCallerAndSavedTokensAreHandedOutUntilCleared() {
        val main = AppStart.launch("", 2)
        val service = service()
        assertTrue(service is AvsTokenServiceImpl)

        val seen = mutableListOf<String>()
        service.getAuthInfoCode(main,
            "https://www.amazon.com/ap/oa?client_id=amzn1.app&response_type=code&redirect_uri=https%3A%2F%2Fapp.example%2Fcb",
            true) { seen.add(it.url) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AuthorizeWebViewActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        ThingSdk.getEventBus().post(AuthorizeCallBackModel("https://www.amazon.com/ap/signin?code=x"))
        ThingSdk.getEventBus().post(AuthorizeCallBackModel("https://app.example/cb?error=access_denied"))
        ThingSdk.getEventBus().post(AuthorizeCallBackModel("https://app.example/cb?code=ANcode&scope=alexa"))
        assertEquals(listOf("https://app.example/cb?code=ANcode&scope=alexa"), seen)

        service.saveTokens("vdevspeaker1", TokenResponse().apply {
            access_token = "Atza|one"; refresh_token = "Atzr|one"; token_type = "bearer"; expires_in = 3600
        })
        assertEquals("Atza|one", accessToken(service, "vdevspeaker1"))
        service.clearToken("vdevspeaker1")
        assertEquals(null, accessToken(service, "vdevspeaker1"))
    }

    companion object {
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
