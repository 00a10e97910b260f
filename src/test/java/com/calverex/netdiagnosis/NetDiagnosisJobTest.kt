package com.calverex.netdiagnosis

import android.app.Application
import android.content.Intent
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.calverex.netdiagnosis.ui.NetDiagnosisActivity
import com.calverex.netdiagnosis.ui.NetDiagnosisUploadActivity
import com.calverex.smart.netdiagnosis.NetDiagnosisServiceImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Job 3: the network diagnosis runs from its service and hands its log to the upload page. */
@RunWith(RobolectricTestRunner::class)
class NetDiagnosisJobTest {

    @Test
    fun diagnosisRunsAndOpensUploadPageWithLog() {
        val app = RuntimeEnvironment.getApplication()
        NetDiagnosisServiceImpl().gotoNetDiagnosis(app)
        val started: Intent = shadowOf(app).nextStartedActivity
        assertEquals(NetDiagnosisActivity::class.java.name, started.component!!.className)

        val activity = Robolectric.buildActivity(NetDiagnosisActivity::class.java, started).setup().get()
        activity.findViewById<TextView>(R.id.netDiagnosis).performClick()

        var next: Intent? = null
        val deadline = System.currentTimeMillis() + 10_000
        while (next == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
            next = shadowOf(activity).nextStartedActivity
        }
        assertNotNull(next)
        assertEquals(NetDiagnosisUploadActivity::class.java.name, next!!.component!!.className)
        assertTrue(next.getStringExtra("EXTRA_RESULT")!!.contains(app.getString(R.string.network_diagnosis_complete)))
        assertTrue(activity.isFinishing)
    }
}
