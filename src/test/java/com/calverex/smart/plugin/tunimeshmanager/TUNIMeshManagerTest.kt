package com.calverex.smart.plugin.tunimeshmanager

import com.aldano.AppStart
import com.calverex.android.universal.apimanager.TUNIPluginCalls
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tunimeshmanager.bean.NodeParams
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Bluetooth mesh: a mini-program finds a mesh sub-device of a gateway by its
 * node id; a node id that is not a number is refused.
 */
@RunWith(RobolectricTestRunner::class)
class TUNIMeshManagerTest {

    @Test
    fun findsASubDeviceByNodeIdAndRefusesABadNodeId() {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        val main = AppStart.launch("", seconds = 5)
        TUNIPluginCalls.loadConfig(main.application)
        val context = TUNIContext(main, TUNIChannelType.MiniAppWeb)
        val homeId = MicroContext.findServiceByInterface<AbsRelationService>(AbsRelationService::class.java.name).currentGid
        LocalCloud.get().addMachineDevice(JSONObject("""{"devId":"vdevmeshgw01","name":"Mesh gateway"}"""), homeId).meshId = "mesh01"
        LocalCloud.get().addMachineDevice(JSONObject("""{"devId":"vdevmeshbulb1","name":"Mesh bulb","nodeId":"0c"}"""), homeId).meshId = "mesh01"
        fun find(nodeId: String) = TUNIPluginCalls.call(context, "TUNIMeshManager", "getMeshDeviceId",
            TUNIPluginCalls.params(NodeParams::class.java, "nodeId" to nodeId, "deviceId" to "vdevmeshgw01"))

        val (found, errors) = find("12")
        assertEquals(errors.toString(), "vdevmeshbulb1", found.single().getJSONObject("data").getString("deviceId"))
        val (none, refused) = find("twelve")
        assertEquals(0, none.size)
        assertEquals(TUNIPluginError.DEVICEKIT_MESH_NUMBER_FORMAT_ERROR.code, refused.single().getIntValue("errorCode"))
    }
}
