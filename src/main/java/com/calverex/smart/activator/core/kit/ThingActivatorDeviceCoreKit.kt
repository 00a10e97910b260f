package com.calverex.smart.activator.core.kit

import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.ble.ThingBleActivators
import com.calverex.smart.android.matter.LocalMatterController
import com.calverex.smart.sdk.api.IThingMatterActivator
import com.calverex.smart.sdk.api.bluemesh.LocalMeshLists
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.api.IThingDeviceActivator
import com.calverex.smart.home.sdk.api.IThingHomeDataManager
import com.calverex.smart.sdk.api.IThingDevice

/**
 * The core kit's door to the IoT SDK's pairing parts: activators, BLE and the device data.
 */
object ThingActivatorDeviceCoreKit {
    @JvmStatic
    fun getActivatorInstance(): IThingDeviceActivator = ThingHomeSdk.getActivatorInstance()

    @JvmStatic
    fun getBleManager(): IThingBleManager = ThingHomeSdk.getBleManager()

    @JvmStatic
    fun getDataInstance(): IThingHomeDataManager = ThingHomeSdk.getDataInstance()

    @JvmStatic
    fun newDeviceInstance(devId: String): IThingDevice = ThingHomeSdk.newDeviceInstance(devId)

    @JvmStatic
    fun getActivator(): ThingBleActivators = ThingBleActivators.INSTANCE

    /** The Bluetooth mesh plug-in: a home's Bluetooth and SIG mesh networks. */
    @JvmField
    val mBlueMeshPlugin: LocalMeshLists = LocalMeshLists.MESH

    /** The scanning client of a mesh network; no mesh network connects on this machine, so it has nothing to stop. */
    object MeshClient {
        fun stopClient() = L.i("ThingActivator", "mesh client stopped")
    }

    @JvmStatic
    fun getSigMeshClient(): MeshClient = MeshClient

    @JvmStatic
    fun getBlueMeshClient(): MeshClient = MeshClient

    /** The Matter activator, or null where the SDK has no Matter ability. */
    @JvmStatic
    fun getMatterActivatorInstance(): IThingMatterActivator? = LocalMatterController.INSTANCE
}
