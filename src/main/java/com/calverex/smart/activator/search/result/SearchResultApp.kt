/*
 * Handles the activator-search-result route by opening either a room-selection activity or a plain
 * result activity, chosen by a bundle flag, and forwards the caller's bundle as its extras. Before
 * forwarding, it builds a display list from the scan and failure lists when either is present,
 * otherwise from the device id list. That list is stored under display_device_list only when it is
 * non-empty. Each scanned device is shown through its failure entry when one shares its id.
 */
package com.calverex.smart.activator.search.result

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.room.SubDeviceSelectRoomActivity
import com.calverex.smart.activator.search.result.ui.SearchResultActivity
import com.calverex.smart.activator.search.result.util.getDeviceList
import com.calverex.smart.activator.search.result.util.transform2DisplayList
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.thingmodule_annotation.ThingRouter
import com.calverex.stencil.utils.BaseActivityUtils
import java.io.Serializable

/**
 * thing search result activator module
 */
@ThingRouter("activator-search-result")
class SearchResultApp : ModuleApp() {

    /**
     * Output keeps the scan order and length; failures that match no scanned device are dropped,
     * and only the first match counts. For example, scans A and B plus a failure for B give [A as
     * scanned, B as failed].
     */
    private fun getThingActivatorScanDeviceBeanList(
        scanDeviceList: List<ThingActivatorScanDeviceBean>?,
        scanFailureList: List<ThingDeviceActiveLimitBean>?
    ): List<ThingDisplayActiveBean> {
        val resultList: MutableList<ThingDisplayActiveBean> = mutableListOf()
        scanDeviceList?.forEach {
            val activeFailureBean: ThingDeviceActiveLimitBean? =
                scanFailureList?.firstOrNull { failureBean -> it.uniqueId == failureBean.uuid }
            activeFailureBean?.let { failureBean ->
                resultList.add(
                    ThingDisplayActiveBean(failureBean)
                )
            } ?: resultList.add(
                ThingDisplayActiveBean(it)
            )
        }
        return resultList
    }

    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
        // A null bundle opens nothing, since every input and the new activity's extras come from
        // it.
        if (null == context || null == bundle) {
            return
        }
        if (!TextUtils.equals("activator-search-result", target)) {
            return
        }

        val intent = if (bundle.getBoolean("is_sub_devices_support_room")) {
            Intent(context, SubDeviceSelectRoomActivity::class.java)
        } else {
            Intent(context, SearchResultActivity::class.java)
        }
        val deviceIdList: ArrayList<String>? = bundle.getStringArrayList("device_id_list")
        val rawLimitList = bundle.getSerializable("limit_device_list")
        val limitList = rawLimitList as List<ThingDeviceActiveLimitBean>?
        val rawDeviceList = bundle.getSerializable("scan_device_list")
        val scanDeviceList = rawDeviceList as List<ThingActivatorScanDeviceBean>?
        val displayList =
            if (!limitList.isNullOrEmpty() || !scanDeviceList.isNullOrEmpty()) {
                // With a failure list but no scan list this returns an empty list, so no display
                // list is stored.
                getThingActivatorScanDeviceBeanList(scanDeviceList, limitList)
            } else if (!deviceIdList.isNullOrEmpty()) {
                transform2DisplayList(getDeviceList(deviceIdList))
            } else {
                emptyList()
            }
        if (displayList.isNotEmpty()) {
            bundle.putSerializable("display_device_list", displayList as Serializable)
        }
        bundle.putBoolean("more_product_info", bundle.getBoolean("more_product_info"))
        intent.putExtras(bundle)
        // context must be an Activity; any other Context fails this cast.
        BaseActivityUtils.startActivity(context as Activity, intent, 0, true)
    }
}
