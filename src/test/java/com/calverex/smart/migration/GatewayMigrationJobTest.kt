package com.calverex.smart.migration

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback
import com.calverex.smart.migration.activity.ChooseGatewayActivity
import com.calverex.smart.migration.activity.MigrationLoadingActivity
import com.calverex.smart.migration.activity.MigrationResultActivity
import com.calverex.smart.migration.activity.SubDeviceMigrationActivity
import com.calverex.smart.migration.api.AbsMigrationGWService
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Gateway migration, from the app's start: the device detail's migration entry (the
 * migration service) opens the code page of a gateway; the new gateway is chosen from the home's
 * gateways, the migration runs through its stages and the sub-device ends on the new gateway. A
 * new gateway that is offline makes the migration fail, and "try again" comes back with its code.
 */
@RunWith(RobolectricTestRunner::class)
class GatewayMigrationJobTest {

    private fun findText(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component?.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Logs in, adds two gateways (one with a sub-device) to the home, opens the code page of the first. */
    private fun openCodePage(newGatewayOnline: Boolean): SubDeviceMigrationActivity {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        val main = AppStart.launch("", seconds = 5)
        var homeId = 0L
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(object : IThingGetHomeListCallback {
            override fun onSuccess(homeBeans: MutableList<HomeBean>?) { homeId = homeBeans!!.first().homeId }
            override fun onError(errorCode: String?, error: String?) = throw AssertionError(error)
        })
        val cloud = LocalCloud.get()
        cloud.addMachineDevice(JSONObject("""{"devId":"gwhall","name":"Hall gateway","category":"wg2"}"""), homeId)
        cloud.addMachineDevice(JSONObject("""{"devId":"subdoor","name":"Door sensor","category":"mcs","parentDevId":"gwhall"}"""), homeId)
        cloud.addMachineDevice(JSONObject("""{"devId":"gwattic","name":"Attic gateway","category":"wg2","online":$newGatewayOnline}"""), homeId)

        MicroContext.findServiceByInterface<AbsMigrationGWService>(AbsMigrationGWService::class.java.name)
            .gotoMigrateWithDevID(main, "gwhall", null)
        AppStart.run(1)
        val page = next(main, SubDeviceMigrationActivity::class.java)
        AppStart.run(1)
        assertEquals(page.getString(R.string.thing_migration_content_text, "Hall gateway"), text(page, R.id.tv_migration_dev_to_dev))
        return page
    }

    /** Chooses the new gateway on the gateway page; its code comes back into the code field. */
    private fun chooseNewGateway(page: SubDeviceMigrationActivity) {
        page.findViewById<View>(R.id.tv_get_code_from_device).performClick()
        val chooserIntent = shadowOf(page).nextStartedActivity
        val chooser = Robolectric.buildActivity(ChooseGatewayActivity::class.java, chooserIntent).setup().get()
        val list = chooser.findViewById<RecyclerView>(R.id.recycler_gateway)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        list.layout(0, 0, 1080, list.measuredHeight)
        val row = list.getChildAt(0)
        assertEquals(1, list.childCount)
        assertEquals("Attic gateway", row.findViewById<TextView>(R.id.tv_gateway_name).text.toString())
        row.performClick()
        findText(chooser.window.decorView, chooser.getString(R.string.thing_migration_choose_gateway_save))!!.performClick()
        shadowOf(page).receiveResult(chooserIntent, shadowOf(chooser).resultCode, shadowOf(chooser).resultIntent)
    }

    @Test
    fun subDevicesMoveToTheChosenGateway() {
        val page = openCodePage(newGatewayOnline = true)
        chooseNewGateway(page)
        assertEquals(6, page.findViewById<EditText>(R.id.et_input_code).text.length)
        page.findViewById<View>(R.id.iv_device_code_confirm).performClick()

        val loading = next(page, MigrationLoadingActivity::class.java)
        assertEquals(loading.getString(R.string.thing_migration_state_device_init), text(loading, R.id.tv_migration_state))
        AppStart.run(2)
        assertEquals(loading.getString(R.string.thing_migration_state_os_init), text(loading, R.id.tv_migration_state))
        AppStart.run(2)
        val result = next(loading, MigrationResultActivity::class.java)
        assertEquals(result.getString(R.string.thing_migration_state_success), text(result, R.id.tv_migration_result))
        assertEquals(result.getString(R.string.thing_migration_success_tip, "Attic gateway"), text(result, R.id.tv_migration_result_tip))
        assertEquals("gwattic", ThingHomeSdk.getDataInstance().getDeviceBean("subdoor").parentDevId)
    }

    @Test
    fun anOfflineNewGatewayFailsAndTryAgainKeepsItsCode() {
        val page = openCodePage(newGatewayOnline = false)
        chooseNewGateway(page)
        val code = page.findViewById<EditText>(R.id.et_input_code).text.toString()
        page.findViewById<View>(R.id.iv_device_code_confirm).performClick()

        val result = next(page, MigrationResultActivity::class.java)
        assertEquals(result.getString(R.string.thing_migration_state_failed), text(result, R.id.tv_migration_result))
        assertEquals("The new gateway is offline", text(result, R.id.tv_migration_result_tip))
        assertEquals("gwhall", ThingHomeSdk.getDataInstance().getDeviceBean("subdoor").parentDevId)

        result.findViewById<View>(R.id.tv_retry_button).performClick()
        val again = next(result, SubDeviceMigrationActivity::class.java)
        AppStart.run(1)
        assertEquals(code, again.findViewById<EditText>(R.id.et_input_code).text.toString())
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
