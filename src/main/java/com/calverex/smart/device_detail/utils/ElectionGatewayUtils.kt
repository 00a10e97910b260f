/*
 * Fetches the devices that support election from the device data service, sorts them, and routes
 * the user. With one device it opens that device's panel through AbsPanelCallerService; with more
 * it opens ElectionGatewayActivity. It also decides whether a device is an election sub device
 * from its category string and its ids. Services are looked up on each call, and a missing service
 * yields an empty list or no navigation.
 */
package com.calverex.smart.device_detail.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.calverex.smart.api.MicroContext
import com.calverex.smart.device.list.api.ext.getService
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device_detail.ElectionGatewayActivity
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.sdk.bean.DeviceBean
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator

object ElectionGatewayUtils {
    /**
     * Sorts in descending homeDisplayOrder: orders 1, 5, 3 become 5, 3, 1. Equal orders compare as
     * 0.
     */
    private val mAllClientSortComparator =
        Comparator<DeviceBean> { deviceBean, deviceBean1 ->
            if (deviceBean1.homeDisplayOrder > deviceBean.homeDisplayOrder) 1 else if (deviceBean1.homeDisplayOrder == deviceBean.homeDisplayOrder) 0 else -1
        }

    /**
     * 取pcc中第一个逗号前的部分作为厂商ID
     */
    private fun getDeviceMainVenderId(pcc: String): String {
        // For "ab3x,yz" this returns "ab3x"; a string with no comma is returned whole.
        return if (!TextUtils.isEmpty(pcc)) {
            val pccArr = pcc.split(",")
            pccArr[0]
        } else {
            ""
        }
    }
    private fun isOnline(data: DeviceBean): Boolean {
        return if (data.isBluetooth || data.isBleMesh || data.isBeacon) {
            if (data.productBean.hasWifi()) {
                if (data.isBlueMeshWifi) data.isCloudOnline else data.isOnline
            } else {
                true
            }
        } else {
            data.isOnline
        }
    }
    /**
     * True when the third character of the first comma segment is '3', as in "ab3x,yz". Any
     * exception inside the try gives false.
     */
    private fun isSupportDynamicGateway(deviceBean: DeviceBean): Boolean {
        try {
            val pcc = deviceBean.category
            val vendorID = getDeviceMainVenderId(pcc)
            // A segment shorter than three characters, such as "ab", throws on index 2. The catch
            // below turns that into false.
            if (!TextUtils.isEmpty(vendorID) && vendorID[2] == '3') {
                return true
            }
        } catch (e: Exception) {
        }
        return false
    }
    fun getSupportElectionList(): List<DeviceBean> {
        val service = getService(AbsDeviceDataService::class)
        val dataApi = service?.dataApi
        var electionSupportDevices = dataApi?.electionSupportDevices
        // The list is null when the service, its dataApi or the list is missing. An empty list
        // then makes router return early.
        if (electionSupportDevices == null) {
            electionSupportDevices = ArrayList()
        }
        // Collections.sort reorders the list it is given, and that same list is returned.
        Collections.sort(electionSupportDevices, mAllClientSortComparator)
        return electionSupportDevices
    }
    fun goPanel(activity: Activity, deviceBean: DeviceBean?) {
        if (deviceBean != null) {
            val service = MicroContext.getServiceManager().findServiceByInterface<AbsPanelCallerService>(AbsPanelCallerService::class.java.name)
            val bundle = Bundle()
            bundle.putBoolean("isGalaxyLinkGatewayShortcut", true)
            if (service != null) {
                service.goPanel(activity, deviceBean, bundle)
            }
        }
    }
    /**
     * Counts as a sub device only when dynamic gateway is supported and communicationId differs
     * from devId; a device whose two ids are equal is not one.
     */
    fun isElectionSubDevice(deviceBean: DeviceBean):Boolean {
        return isSupportDynamicGateway(deviceBean) && deviceBean.communicationId != deviceBean.devId
    }

    /**
     * With a single supported device, the panel opens only when the context is an Activity,
     * because goPanel needs one. Otherwise nothing happens.
     */
    fun router(context: Context?) {
        if (context == null) return
        val supportElectionList = getSupportElectionList()
        if (supportElectionList.isEmpty()) return
        if (supportElectionList.size == 1) {
            if (context is Activity) goPanel(context, supportElectionList[0])
        } else {
            val intent = Intent(context, ElectionGatewayActivity::class.java)
            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is
            // not an Activity, such as an application context.
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }
}
