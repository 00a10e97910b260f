/*
 * Feeds one callback with the current home's device list and with single-device add and remove
 * events, and follows the user when they switch homes. start() stores the callback, pushes the
 * cached home bean at once if there is one, then registers for async home details, home switches
 * and device status on the current home. stop() undoes those registrations and clears the state so
 * that start() can run again. Every home update is delivered through the same HomeBeanWrapper,
 * whose homeBean is overwritten each time. Events that arrive while no callback is set are
 * dropped.
 */
package com.calverex.smart.bluet.family

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.NetworkUtil
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.bluet.api.IDeviceListChangeCallback
import com.calverex.smart.bluet.api.IDeviceListManager
import com.calverex.smart.bluet.service.ThingHomeStatusListener
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.OnAsyncFamilyDetailObserver
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver
import com.calverex.smart.commonbiz.api.family.OnFamilyDetailCloudObserver
import com.calverex.smart.home.sdk.api.IThingHome
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.sdk.ThingSdk

class FamilyDeviceListManager : IDeviceListManager {

    private val service by lazy {
        MicroServiceManager.getInstance().findServiceByInterface<AbsFamilyService>(
            AbsFamilyService::class.java.name
        )
    }
    private val dataSource: HomeBeanWrapper by lazy { HomeBeanWrapper(null, service) }

    private val familyShiftObserver by lazy {
        // Moves the status listener from the old home to the new one; without the unregister step,
        // add and remove events from the old home would still reach the callback.
        OnFamilyChangeObserver { _, _ ->
            // 切换家庭了，要注销老的设备数据监听
            thingHome?.unRegisterHomeStatusListener(homeStatusListener)
            thingHome = service.getThingHome()

            thingHome?.registerHomeStatusListener(homeStatusListener)
        }
    }

    private val homeStatusListener by lazy {
        object : ThingHomeStatusListener() {
            override fun onDeviceAdded(devId: String?) {
                callback ?: return
                callback?.onDeviceAdd(devId)
            }

            override fun onDeviceRemoved(devId: String?) {
                callback ?: return
                callback?.onDeviceRemove(devId)
            }
        }
    }

    private var thingHome: IThingHome? = null

    private var started: Boolean = false

    private var callback: IDeviceListChangeCallback? = null

    private val familyCacheObserver by lazy { FamilyCacheObserver(this) }

    private val asyncRemoteObserver by lazy {
        OnAsyncFamilyDetailObserver { homeBean, isCache ->
            if (isCache == true) { /** to cache object **/
                if (!NetworkUtil.networkAvailable(ThingSdk.getApplication())) {
                    homeDataChanged(homeBean)
                }
            } else {
                homeDataChanged(homeBean)
            }
        }
    }

    private val familyRemoteObserver = OnFamilyDetailCloudObserver { homeBean ->
        homeDataChanged(homeBean)
    }

    /**
     * The same wrapper instance is passed every time, so a consumer that holds an earlier data
     * source sees the new list as well.
     */
    internal fun homeDataChanged(homeBean: HomeBean) {
        callback ?: return
        dataSource.homeBean = homeBean
        callback?.onDeviceListChanged(dataSource)
    }

    override fun start(callback: IDeviceListChangeCallback?) {
        // A second start() before stop() is ignored entirely, including the new callback it was
        // given.
        if (started) return
        started = true
        thingHome = service.getThingHome()
        this.callback = callback
        if (service.currentHomeBean != null) {
            val homeBean = service.currentHomeBean
            homeDataChanged(homeBean)
            L.i("FamilyDeviceListManager", " home cache to notify")
        } else {
            L.i("FamilyDeviceListManager", "no home cache")
        }
        L.d("FamilyDeviceListManager", "start")
        service.registerAsyncFamilyDetailObserver(asyncRemoteObserver)
        service.registerFamilyShiftObserver(familyShiftObserver)
        // If the service has no current home, no add or remove events arrive until a home switch
        // sets one.
        thingHome?.registerHomeStatusListener(homeStatusListener)
    }

    override fun stop() {
        service.unregisterAsyncFamilyDetailObserver(asyncRemoteObserver)
        service.unRegisterFamilyShiftObserver(familyShiftObserver)
        thingHome?.unRegisterHomeStatusListener(homeStatusListener)
        thingHome = null
        this.callback = null
        // Resetting the flag lets a later start() register everything again.
        started = false
    }
}
