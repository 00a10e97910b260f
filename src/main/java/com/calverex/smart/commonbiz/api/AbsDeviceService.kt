package com.calverex.smart.commonbiz.api

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.commonbiz.api.callback.IDeviceRemovedResultCallback
import com.calverex.smart.commonbiz.api.callback.ISingleDeviceRemoveResultCallback
import com.calverex.smart.commonbiz.api.infrared.IInfraredSubDevDisplayManager
import com.calverex.smart.commonbiz.api.ipc.IIPCSubDevDisplayManager
import com.calverex.smart.commonbiz.bean.DeviceRemovedBean
import com.calverex.smart.commonbiz.bean.IClientParseBean
import com.calverex.smart.dp.parser.api.IDeviceDpParser
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

/** The app's device service: what the device pages tell the device lists when a device or group changed. */
abstract class AbsDeviceService : MicroService() {
    /** Device devId was renamed to name. */
    abstract fun onDeviceNameChanged(devId: String?, name: String?)

    /** Group groupId was renamed to name. */
    abstract fun onGroupNameChanged(groupId: Long, name: String?)

    abstract fun onDeviceRemoved(devId: String?)

    abstract fun onGroupDissolved(groupId: Long)

    abstract fun dismissGroup(groupId: String?, callback: IResultCallback?)

    abstract fun getInfraredSubDevShownManager(): IInfraredSubDevDisplayManager

    abstract fun getIpcSubDevDisplayManager(): IIPCSubDevDisplayManager

    abstract fun getDeviceParse(devId: Long): IClientParseBean?

    abstract fun getDeviceParse(devId: String?): IClientParseBean?

    abstract fun updateDeviceParseData(bean: DeviceBean?): IClientParseBean?

    abstract fun update(deviceBean: DeviceBean): IDeviceDpParser

    abstract fun removeDeviceParseData(devId: String?)

    abstract fun getParser(devId: String?): IDeviceDpParser?

    abstract fun updateGroupParseData(bean: GroupBean?): IClientParseBean?

    abstract fun update(group: GroupBean): IDeviceDpParser

    abstract fun removeGroupParseData(groupId: Long)

    abstract fun publishDps(devId: String?, dps: String?, callback: IResultCallback?)

    abstract fun publishDps(groupId: Long, dps: String?, callback: IResultCallback?)

    abstract fun clearCache()

    abstract fun clearCacheWhenClientLose(offlineDevIdList: List<String?>, offlineGroupIdList: List<Long?>)

    abstract fun notifyRelationChanged(groupId: Long)

    abstract fun onLogout()

    abstract fun registerClientStatusListener(deviceListener: OnDeviceStatusListener?, groupListener: OnGroupStatusListener?)

    abstract fun unregisterClientStatusListener(deviceListener: OnDeviceStatusListener?, groupListener: OnGroupStatusListener?)

    abstract fun removeDevice(devId: String?, resultCallback: ISingleDeviceRemoveResultCallback?)

    abstract fun removeGroup(groupId: String?, callback: IResultCallback?)

    abstract fun removeDeviceAndGroup(removedBeans: MutableList<DeviceRemovedBean>?, resultCallback: IDeviceRemovedResultCallback?)
}
