package com.aldano.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.widget.RemoteViews
import com.aldano.AppStart
import com.aldano.EntryJobs
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.home.sdk.ThingHomeSdk
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Device widget: the widget's update broadcast sets up its list, whose factory
 * lists the switchable devices of the current home; tapping a row sends the list's broadcast,
 * which toggles the device's switch data point in the cloud.
 */
@RunWith(RobolectricTestRunner::class)
class WidgetJobTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun updateListsTheHomesDevicesAndATapTogglesTheSwitch() {
        EntryJobs.logInWithHome()
        AppStart.launch("", seconds = 6)
        val manager = AppWidgetManager.getInstance(context)
        val provider = ComponentName(context, DeviceWidgetReceiver::class.java)
        shadowOf(manager).bindAppWidgetId(WIDGET_ID, provider)
        context.sendBroadcast(
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(WIDGET_ID)),
        )
        AppStart.run(seconds = 1)

        // The launcher binds the list's service and asks its factory for the rows.
        val adapterIntent = Intent(context, DeviceWidgetService::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, WIDGET_ID)
        val factory = Robolectric.buildService(DeviceWidgetService::class.java, adapterIntent).create().get().onGetViewFactory(adapterIntent)
        factory.onDataSetChanged()
        val ids = (0 until factory.count).map { factory.getItemId(it) }
        // Rows are keyed by device id: the home's light and plug have a switch; its sensors do not.
        assertEquals(setOf("vdevlight001".hashCode().toLong(), "vdevplug0001".hashCode().toLong()), ids.toSet())
        val plugRow = factory.getViewAt(ids.indexOf("vdevplug0001".hashCode().toLong()))
        val fillIn = fillInIntentOf(plugRow)
        val template = PendingIntent.getBroadcast(
            context, WIDGET_ID,
            Intent(context, DeviceWidgetReceiver::class.java).setAction("com.aldano.widget.ACTION_TOGGLE_DEVICE"),
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_MUTABLE,
        )!!
        template.send(context, 0, fillIn)
        val until = System.currentTimeMillis() + 5_000
        while ((ThingHomeSdk.getDataInstance().getDeviceBean("vdevplug0001")?.dps?.get("1") != true ||
                "vdevplug0001" !in WidgetPreferences.getToggledDeviceIds(context)) && System.currentTimeMillis() < until) {
            AppStart.run(seconds = 1)
        }

        assertEquals(true, ThingHomeSdk.getDataInstance().getDeviceBean("vdevplug0001").dps["1"])
        assertTrue("vdevplug0001" in WidgetPreferences.getToggledDeviceIds(context))
    }

    /** The row's fill-in intent: the intent its click response carries among the RemoteViews' actions. */
    private fun fillInIntentOf(row: RemoteViews): Intent {
        fun fieldsOf(o: Any) = generateSequence<Class<*>>(o.javaClass) { it.superclass }.flatMap { it.declaredFields.asSequence() }
            .onEach { it.isAccessible = true }.map { it.get(o) }
        val actions = RemoteViews::class.java.getDeclaredField("mActions").apply { isAccessible = true }.get(row) as List<*>
        return actions.filterNotNull().flatMap { action -> fieldsOf(action).filterNotNull().flatMap { sequenceOf(it) + if (it.javaClass.name.startsWith("android.widget.RemoteViews")) fieldsOf(it) else emptySequence() }.toList() }
            .filterIsInstance<Intent>().first()
    }

    companion object {
        private const val WIDGET_ID = 11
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
