package com.calverex.smart.framework

import android.os.Bundle
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.activator.home.entrance.activity.ActivatorHomeActivity
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.family.main.view.activity.FamilyManageActivity
import com.calverex.smart.home.sdk.ThingHomeSdk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * From the app's start (logged in): routes of two modules open their pages
 * from the running main screen, and the page opens with its extras; an unknown route opens
 * nothing; the service the family module registers is the same instance for every caller.
 */
@RunWith(RobolectricTestRunner::class)
class FrameworkStartTest {

    private lateinit var server: LocalAppServer

    @Before
    fun startServers() {
        server = LocalAppServer.start()
    }

    @After
    fun stopServers() = server.stop()

    @Test
    fun routesAndServicesFromTheRunningApp() {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        val main = AppStart.launch("", seconds = 5)
        val app = shadowOf(main.application)
        while (app.nextStartedActivity != null) Unit

        UrlRouter.execute(main, "thingSmart://family_manage", Bundle().apply { putString("from", "test") })
        val family = app.nextStartedActivity
        assertEquals(FamilyManageActivity::class.java.name, family?.component?.className)
        assertEquals("test", family.getStringExtra("from"))
        assertFalse(Robolectric.buildActivity(FamilyManageActivity::class.java, family).setup().get().isFinishing)

        UrlRouter.execute(main, "thingSmart://config_device", Bundle())
        assertEquals(ActivatorHomeActivity::class.java.name, app.nextStartedActivity?.component?.className)

        UrlRouter.execute(main, "thingSmart://no_such_route", Bundle())
        assertNull(app.nextStartedActivity)

        val service = MicroContext.findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
        assertSame(service, MicroContext.findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name))
    }
}
