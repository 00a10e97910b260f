/*
 * Gathers the removal module's lookups into static getters over three sources: the device core
 * cache from BusinessInjectManager for devices and groups, MicroServiceManager for services keyed
 * by interface name, and PluginManager for plugins. Nothing is cached here; each call queries its
 * source again. Every getter returns a nullable value, so callers such as GroupRemoveManager use
 * safe calls and skip the step when nothing is found.
 */
package com.calverex.smart.device.remove.proxy

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.businessinject.BusinessInjectManager
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.device.remove.api.custom.AbsCustomUnbindService
import com.calverex.smart.interior.api.IThingBlePlugin
import com.calverex.smart.interior.api.IThingDeviceSharePlugin
import com.calverex.smart.network.error.api.AbsNetworkErrorHandlerService
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.statapi.StatService

class DeviceCoreProxy {

    companion object {

        /**
         * Returns the control object for the device, whereas getDeviceInfo returns its data bean.
         */
        fun getDevice(devId: String): IThingDevice? {
            return BusinessInjectManager.getInstance().deviceCoreCache.getThingDevice(devId)
        }

        fun getDeviceInfo(devId: String): DeviceBean ?{
            return BusinessInjectManager.getInstance().deviceCoreCache.getDeviceBean(devId)
        }

        fun getGroupInfo(groupId: Long): GroupBean ?{
            return BusinessInjectManager.getInstance().deviceCoreCache.getGroupBean(groupId)
        }

        fun getCustomUnBindService(): AbsCustomUnbindService? {
            // Services are keyed by the interface's fully qualified class name, so a lookup finds
            // only a service registered under that exact name.
            return MicroServiceManager.getInstance().findServiceByInterface<AbsCustomUnbindService>(AbsCustomUnbindService::class.java.name)
        }

        fun getNetworkErrorHandlerService(): AbsNetworkErrorHandlerService? {
            return MicroServiceManager.getInstance().findServiceByInterface<AbsNetworkErrorHandlerService>(AbsNetworkErrorHandlerService::class.java.name)
        }

        fun getDeviceService(): AbsDeviceService? {
            return MicroServiceManager.getInstance().findServiceByInterface<AbsDeviceService>(AbsDeviceService::class.java.name)
        }

        fun getStatService(): StatService? {
            // The type argument is inferred from the StatService? return type.
            return MicroServiceManager.getInstance().findServiceByInterface(StatService::class.java.name)
        }

        fun getThingDeviceSharePlugin(): IThingDeviceSharePlugin? {
            // Plugins are looked up by Class object rather than by a name string.
            return PluginManager.service(IThingDeviceSharePlugin::class.java)
        }

        fun getThingBlePlugin(): IThingBlePlugin? {
            return PluginManager.service(IThingBlePlugin::class.java)
        }
    }
}
