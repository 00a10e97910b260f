package com.calverex.systemlocation

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import org.robolectric.RuntimeEnvironment
import com.calverex.listener.ILocationManager
import com.calverex.stencil.bean.location.LocationBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The system location source reports a fix once permission and a provider are on. */
@RunWith(RobolectricTestRunner::class)
class SystemLocationJobTest {

    @Test
    fun reportsFixFromEnabledProvider() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)

        var got: LocationBean? = null
        val source = SystemLocationServiceImpl().getLocationMap(app, ILocationManager { got = it })
        source.start()
        // Outside China the datum conversion leaves the fix unchanged.
        val fix = Location(LocationManager.NETWORK_PROVIDER).apply {
            latitude = 48.85; longitude = 2.35; time = System.currentTimeMillis()
        }
        shadowOf(lm).simulateLocation(fix)
        ShadowLooper.idleMainLooper()

        assertNotNull(got)
        assertEquals(48.85, got!!.lat, 1e-9)
        assertEquals(2.35, got!!.lon, 1e-9)
        source.stop()
    }
}
