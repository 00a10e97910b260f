package com.zenlanex.smart.gzlminiapp

import android.app.Activity
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLLoadingUtil
import org.robolectric.Shadows.shadowOf

/**
 * The app started from its launcher by a signed-in user: the app's own start (Application, then
 * the first activity's full SDK start, TuyaInitInstanceImpl.initMiniApp) starts the container.
 */
internal object MiniAppStart {

    private var server: LocalAppServer? = null

    fun launch(): Activity {
        server = LocalAppServer.start()
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        val main = AppStart.launch("", seconds = 5)
        val app = shadowOf(main.application)
        while (app.nextStartedActivity != null) Unit
        return main
    }

    /**
     * Stops the app's servers started by [launch], and does what closing the loading screen and
     * the mini programs does (a test leaves them open or never builds them): the container's
     * singletons forget the launch and the running mini programs.
     */
    fun stop() {
        GZLMiniAppManager.getInstance().getAllRunningMiniApps().forEach {
            GZLMiniAppManager.getInstance().removeMiniApp(it.miniAppId, it.extraId)
        }
        GZLLoadingUtil.instance.hideLoadingActivity()
        GZLLoadingUtil.instance.destroy()
        server?.stop()
        server = null
    }

    /** Lets the app run until [done] holds, for at most [seconds]. */
    fun runUntil(seconds: Int, done: () -> Boolean) {
        repeat(seconds) {
            if (done()) return
            AppStart.run(1)
        }
    }
}
