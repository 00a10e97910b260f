package com.calverex.smart.device.list.api.service

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.home.tab.ISceneDataListener

/** The device list bundle's data service, found by its class name in the service registry. */
abstract class AbsDeviceDataService : MicroService() {
    /** The device list's data: the devices it holds, sorted into the lists the pages ask for. */
    abstract val dataApi: IDeviceDataApi?

    abstract fun addDeviceDataListener(listener: ISceneDataListener)

    abstract fun removeDeviceDataListener(listener: ISceneDataListener)
}
