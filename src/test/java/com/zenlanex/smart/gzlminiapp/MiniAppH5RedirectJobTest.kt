package com.zenlanex.smart.gzlminiapp

import android.content.Intent
import android.os.Bundle
import com.calverex.sdk.user.bean.BizCodeDomainBean
import com.calverex.smart.android.tangram.local.LocalTangram
import com.calverex.smart.android.tangram.model.ConfigPath
import com.calverex.smart.android.tangram.model.TangramPath
import com.calverex.smart.android.tangram.model.ThingJson
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.jsbridge.base.webview.WebViewActivity
import com.zenlanex.smart.gzlminiapp.core.view.GZLActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A web page the app opens in its web container ("thingweb") whose host and path are a
 * business domain of the cloud, with the "miniApp:redirectMatch" config on for that biz code,
 * opens the mini program (its entry code, on the mapped page) instead of the web page.
 */
@RunWith(RobolectricTestRunner::class)
class MiniAppH5RedirectJobTest {

    @After
    fun stop() {
        LocalCloud.get().bizDomains.clear()
        MiniAppStart.stop()
    }

    @Test
    fun pageOfARedirectedDomainOpensTheMiniProgram() {
        val main = MiniAppStart.launch()
        LocalCloud.get().bizDomains["help"] = listOf(BizCodeDomainBean().apply { appDomain = "help.calverex.local"; uri = "/faq" })
        val path = ConfigPath.parse("miniApp:redirectMatch")
        val config = """{"redirectEnable":true,"matchBiz":{"help":{"entryCode":"demoEntrance","mappingPages":{"/faq":"pages/index/index"}}}}"""
        LocalTangram.get(main).save(path, ThingJson.createByData(TangramPath(path, main.packageName, "", ""), path.path, config, 0))

        UrlRouter.execute(main, "thingSmart://thingweb", Bundle().apply { putString("Uri", "https://help.calverex.local/faq") })
        val app = shadowOf(main.application)
        val opened = mutableListOf<Intent>()
        repeat(120) {
            if (opened.none { it.component?.className == GZLActivity::class.java.name }) {
                Thread.sleep(250)
                MiniAppStart.runUntil(1) {
                    opened += generateSequence { app.nextStartedActivity }
                    opened.any { it.component?.className == GZLActivity::class.java.name }
                }
            }
        }

        val page = opened.firstOrNull { it.component?.className == GZLActivity::class.java.name }
        assertEquals("demoMiniApp", page?.getStringExtra("miniAppId"))
        assertTrue("opened $opened", opened.none { it.component?.className == WebViewActivity::class.java.name })
    }
}
