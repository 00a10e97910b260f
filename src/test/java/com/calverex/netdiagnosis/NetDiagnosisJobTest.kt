package com.calverex.netdiagnosis

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.aldano.feature.main.MainScreen
import com.aldano.stubserver.LocalAppServer
import com.calverex.netdiagnosis.ui.NetDiagnosisActivity
import com.calverex.netdiagnosis.ui.NetDiagnosisUploadActivity
import com.calverex.netdiagnosis.util.getFileMd5
import com.calverex.smart.api.router.UrlRouter
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The running app opens the diagnosis home through its route (as the no-network guide
 * does); the diagnosis runs, hands its log to the upload page, and the page's share sheet copies it.
 */
@RunWith(RobolectricTestRunner::class)
class NetDiagnosisJobTest {

    @Test
    fun diagnosisRunsFromTheRouteAndItsLogIsCopied() {
        val main = MainScreen.start()
        UrlRouter.execute(UrlRouter.makeBuilder(main, "netdiagnosis_home"))
        MainScreen.run()
        val started: Intent = shadowOf(main).nextStartedActivity
        assertEquals(NetDiagnosisActivity::class.java.name, started.component!!.className)

        val activity = Robolectric.buildActivity(NetDiagnosisActivity::class.java, started).setup().get()
        activity.findViewById<TextView>(R.id.netDiagnosis).performClick()

        var next: Intent? = null
        val deadline = System.currentTimeMillis() + 30_000
        while (next == null && System.currentTimeMillis() < deadline) {
            MainScreen.run(100)
            next = shadowOf(activity).nextStartedActivity
        }
        assertNotNull(next)
        assertEquals(NetDiagnosisUploadActivity::class.java.name, next!!.component!!.className)
        val log = next.getStringExtra("EXTRA_RESULT")!!
        assertTrue(log.contains(activity.getString(R.string.network_diagnosis_complete)))
        assertTrue(activity.isFinishing)

        val upload = Robolectric.buildActivity(NetDiagnosisUploadActivity::class.java, next).setup().get()
        upload.findViewById<TextView>(R.id.netDiagnosisUpload).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnCopy).performClick()
        val clip = (upload.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(log, clip.getItemAt(0).text.toString())
    }

    @Test
    fun aFileMd5KeepsItsLeadingZero() {
        val file = File.createTempFile("md5", ".txt").apply { writeText("file4"); deleteOnExit() }
        assertEquals("025ad219ece1125a8f5a0e74e32676cb", getFileMd5(file))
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
