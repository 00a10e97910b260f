package com.calverex.smart.framework

import android.app.Activity
import android.app.Application
import android.os.Bundle
import org.robolectric.RuntimeEnvironment
import com.calverex.smart.api.SmartInitializer
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.bizbundle.initializer.BizBundleInitializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A route reaches the module app the route table lists for it (AdRoute forwards to the
 * url it is given), also after the interceptor table renamed it; a route the tables do not list opens nothing and is told to the route
 * listener with code 3; a url of another scheme is refused with code 1.
 */
@RunWith(RobolectricTestRunner::class)
class RouterTest {

    @Test
    fun moduleRouteReachesItsModuleApp() {
        SmartInitializer.init(RuntimeEnvironment.getApplication())
        val failures = mutableListOf<Pair<Int, String?>>()
        UrlRouter.registerRouteEventListener { code, builder: UrlBuilder? -> failures.add(code to builder?.target) }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        val extras = Bundle().apply { putString("url", "thingSmart://second_hop?from=ad") }
        UrlRouter.execute(activity, "thingSmart://thing_url_plugin_muti_route", extras)

        // AdRoute took the route and forwarded its "url", which no table lists.
        assertEquals(listOf(3 to "second_hop"), failures)

        // The old name goes through the interceptor table first (AnonymousRouterInterceptor
        // renames it), then reaches AdRoute the same way.
        failures.clear()
        extras.putString("url", "thingSmart://third_hop")
        UrlRouter.execute(activity, "thingSmart://ty_url_plugin_muti_route", extras)
        assertEquals(listOf(3 to "third_hop"), failures)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun unknownRouteOpensNothing() {
        SmartInitializer.init(RuntimeEnvironment.getApplication())
        val failures = mutableListOf<Pair<Int, String?>>()
        UrlRouter.registerRouteEventListener { code, builder: UrlBuilder? -> failures.add(code to builder?.target) }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        UrlRouter.execute(activity, "thingSmart://no_such_route?x=1", Bundle())
        UrlRouter.execute(activity, "otherapp://family_manage", Bundle())

        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(listOf(3 to "no_such_route", 1 to ""), failures)
    }

    @Test
    fun aRouteRedirectedToANewBuilderGoesToTheNewTarget() {
        SmartInitializer.init(RuntimeEnvironment.getApplication())
        val failures = mutableListOf<Pair<Int, String?>>()
        UrlRouter.registerRouteEventListener { code, builder: UrlBuilder? -> failures.add(code to builder?.target) }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A url interceptor that continues the old route as a new builder for another target.
        BizBundleInitializer.registerRouter { builder, callback ->
            callback.onContinue(if (builder.target == "old_place") UrlBuilder(builder.context, "new_place") else builder)
        }

        UrlRouter.execute(activity, "thingSmart://old_place", Bundle())

        assertEquals(listOf(3 to "new_place"), failures)
    }
}
