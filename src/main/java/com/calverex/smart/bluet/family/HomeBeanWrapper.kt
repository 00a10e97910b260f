/*
 * Presents a HomeBean as a device data source. Every read of deviceList builds a new list, with
 * the home's own devices first and shared devices after them; a null bean or null list adds
 * nothing. The relation id is read from the service's current home id, not from the wrapped
 * homeBean.
 */
package com.calverex.smart.bluet.family

import com.calverex.smart.bluet.api.IDeviceDataSource
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.sdk.bean.DeviceBean

class HomeBeanWrapper(var homeBean: HomeBean?, val service: AbsFamilyService) : IDeviceDataSource {

    override val deviceList: List<DeviceBean?>
        get() {
            val list = mutableListOf<DeviceBean>()
            val ownDevices = homeBean?.deviceList
            ownDevices?.apply {
                list.addAll(this)
            }
            val sharedDevices = homeBean?.sharedDeviceList
            sharedDevices?.apply {
                list.addAll(this)
            }
            return list
        }

    override fun getRelationId(): Long {
        return service.currentHomeId
    }
}
