/*
 * Keeps one process-wide list of activation listeners, fans device-added, open-panel and
 * room-update events out to each of them in registration order, and starts the device
 * configuration page through the router. Callers register with addListener before events fire and
 * unregister with removeListener. The count service is looked up once, when the object is first
 * used, and may be null; in that case startAction only logs and routes.
 */
package com.calverex.smart.activator.plug.mesosphere

import android.app.Activity
import android.os.Bundle
import com.calverex.smart.activator.plug.mesosphere.api.IThingDeviceActiveListener
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.homepage.exposure.api.AbsPageCountService

object ThingDeviceActivatorImpl {

    /**
     * Duplicates are kept, so a callback added twice is notified twice, and removeListener drops
     * only its first occurrence.
     */
    private var listenerList: MutableList<IThingDeviceActiveListener> = mutableListOf()

    private var absCountService: AbsPageCountService? =
        MicroServiceManager.getInstance().findServiceByInterface<AbsPageCountService>(AbsPageCountService::class.java.name)

    /**
     * devIds, null included, is passed unchanged to every listener; with no listeners, nothing is
     * logged.
     */
    fun activeDeviceSuccess(devIds: List<String>?) {
        if (listenerList.isNullOrEmpty()) return
        L.i("thingActivator_", "activeDeviceSuccess listener size = ${listenerList.size}")
        listenerList.iterator().run {
            while (hasNext()) {
                next().onDevicesAdd(devIds)
            }
        }
    }

    fun addListener(callBack: IThingDeviceActiveListener) {
        if (listenerList.isNullOrEmpty()) {
            listenerList = mutableListOf()
        }
        listenerList.add(callBack)
    }

    fun openDevicePanel(devId: String?) {
        if (listenerList.isNullOrEmpty()) return
        listenerList.iterator().run {
            while (hasNext()) {
                next().onOpenDevicePanel(devId)
            }
        }
    }

    fun refreshRoomData() {
        if (listenerList.isNullOrEmpty()) return
        listenerList.iterator().run {
            while (hasNext()) {
                next().onRoomDataUpdate()
            }
        }
    }

    fun removeListener(callBack: IThingDeviceActiveListener) {
        if (listenerList.isNullOrEmpty()) return
        listenerList.remove(callBack)
    }

    fun startAction(activity: Activity, bundle: Bundle? = null) {
        L.d("activator_page_count", "active_page_start_click = ${System.currentTimeMillis()}")
        absCountService?.processStart("active_page_start_click")
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "config_device", bundle))
    }

}
