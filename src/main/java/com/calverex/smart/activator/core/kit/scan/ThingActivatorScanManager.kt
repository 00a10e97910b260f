package com.calverex.smart.activator.core.kit.scan

import android.os.Handler
import android.os.Looper
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.active.ThingActiveManager
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanKey
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.android.ble.LocalBleRadio
import com.calverex.smart.android.ble.api.BleConfigType
import com.calverex.smart.android.ble.api.BleScanResponse
import com.calverex.smart.android.ble.api.LeScanSetting
import com.calverex.smart.android.ble.api.ScanDeviceBean
import com.calverex.smart.android.ble.api.ScanType
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.sdk.bean.DeviceBean
import java.util.concurrent.atomic.AtomicLong

/**
 * Runs the device scans of the pairing pages. Each scan gets a key; its Bluetooth part listens on
 * the phone's BLE radio and reports each advertising device once as found and later sightings as
 * repeats, until it is stopped or its time runs out (then scanFinish); its SUB part lists the
 * sub-devices waiting to join the scan's gateway.
 */
class ThingActivatorScanManager {
    private val TAG = "ThingActivatorScanManager"
    private val keys = AtomicLong()
    private val sessions = mutableMapOf<Long, ScanSession>()
    private val handler = Handler(Looper.getMainLooper())

    private inner class ScanSession(
        val key: ThingActivatorScanKey,
        val callback: ThingActivatorScanCallback,
        types: List<ThingActivatorScanType>
    ) {
        val runningTypes = types.toMutableSet()
        val foundIds = mutableSetOf<String>()
        var bleResponse: BleScanResponse? = null
        var ezManager: ThingActiveManager? = null
        val timeout = Runnable { finish(this) }

        fun onAdvertisement(scan: ScanDeviceBean) = onHeard(toScanDeviceBean(scan))

        fun onHeard(bean: ThingActivatorScanDeviceBean) {
            val id = bean.uniqueId ?: return
            if (foundIds.add(id)) callback.deviceFound(bean) else callback.deviceRepeat(bean)
        }
    }

    fun startScan(builder: ThingActivatorScanBuilder, callback: ThingActivatorScanCallback): ThingActivatorScanKey {
        val key = ThingActivatorScanKey(keys.incrementAndGet())
        val session = ScanSession(key, callback, builder.scanTypeList)
        synchronized(sessions) { sessions[key.id] = session }
        logi("startScan $key $builder", TAG)
        if (builder.millisTimeOut > 0) handler.postDelayed(session.timeout, builder.millisTimeOut)
        if (ThingActivatorScanType.BLUETOOTH in builder.scanTypeList) {
            // The radio answers on the main thread after the caller holds the scan's key.
            handler.post { startBle(session, builder.millisTimeOut, builder.blueScanDeviceTypeList) }
        }
        if (ThingActivatorScanType.EZ in builder.scanTypeList) {
            handler.post { startEz(session, builder) }
        }
        if (ThingActivatorScanType.SUB in builder.scanTypeList) {
            handler.post { startSub(session, builder.gwId) }
        }
        return key
    }

    /** A Bluetooth-only scan for the given advertisement kinds. */
    fun startBlueToothDeviceSearch(
        millisTimeOut: Long,
        scanTypeList: List<ScanType>,
        callback: ThingActivatorScanCallback
    ): ThingActivatorScanKey {
        val builder = ThingActivatorScanBuilder()
            .setScanTypeList(listOf(ThingActivatorScanType.BLUETOOTH))
            .setBlueScanDeviceTypeList(scanTypeList)
            .setMillisTimeOut(millisTimeOut)
        return startScan(builder, callback)
    }

    /**
     * A search for lightning devices through the given gateways: each gateway tells the
     * sub-devices waiting to join it; the search ends at its timeout.
     */
    fun startLightningDeviceSearch(
        devIds: List<String>,
        millisTimeOut: Long,
        callback: ThingActivatorScanCallback
    ): ThingActivatorScanKey {
        logi("startLightningDeviceSearch $devIds", TAG)
        val builder = ThingActivatorScanBuilder()
            .setScanTypeList(listOf(ThingActivatorScanType.LIGHTNING))
            .setMillisTimeOut(millisTimeOut)
        val key = startScan(builder, callback)
        val session = synchronized(sessions) { sessions[key.id] } ?: return key
        devIds.forEach { handler.post { startSub(session, it) } }
        return key
    }

    fun stopScan(key: ThingActivatorScanKey?) {
        val session = key?.let { synchronized(sessions) { sessions.remove(it.id) } } ?: return
        handler.removeCallbacks(session.timeout)
        stopBle(session)
        stopEz(session)
        session.runningTypes.clear()
        logi("stopScan $key", TAG)
    }

    /** Stops one kind of the scan; the scan ends once none of its kinds runs. */
    fun stopPartScan(key: ThingActivatorScanKey?, type: ThingActivatorScanType) {
        val session = key?.let { synchronized(sessions) { sessions[it.id] } } ?: return
        if (type == ThingActivatorScanType.BLUETOOTH) stopBle(session)
        if (type == ThingActivatorScanType.EZ) stopEz(session)
        session.runningTypes.remove(type)
        if (session.runningTypes.isEmpty()) stopScan(key)
    }

    private fun startBle(session: ScanSession, millisTimeOut: Long, types: List<ScanType>) {
        if (synchronized(sessions) { sessions[session.key.id] } == null || ThingActivatorScanType.BLUETOOTH !in session.runningTypes) return
        val setting = LeScanSetting.Builder().setTimeout(millisTimeOut).setRepeatFilter(false)
        types.forEach { setting.addScanType(it) }
        val response = BleScanResponse { session.onAdvertisement(it) }
        session.bleResponse = response
        LocalBleRadio.startScan(setting.build(), response)
    }

    /**
     * The EZ part broadcasts the scan's Wi-Fi and token until the scan ends; a device that joins
     * the home by it is told by the home's device-added push, not by this scan.
     */
    private fun startEz(session: ScanSession, builder: ThingActivatorScanBuilder) {
        if (synchronized(sessions) { sessions[session.key.id] } == null || ThingActivatorScanType.EZ !in session.runningTypes) return
        val manager = ThingActiveManager()
        session.ezManager = manager
        manager.startActive(ThingDeviceActiveBuilder()
            .setActiveModel(ThingDeviceActiveModeEnum.EZ)
            .setContext(builder.context)
            .setSsid(builder.ssid)
            .setPassword(builder.pwd)
            .setToken(builder.token)
            .setTimeOut(builder.millisTimeOut / 1000)
            .setListener(object : IThingDeviceActiveListener {
                override fun onFind(devId: String?) = Unit
                override fun onBind(devId: String?) = Unit
                override fun onActiveSuccess(deviceBean: DeviceBean?) = logi("EZ joined ${deviceBean?.devId}", TAG)
                override fun onActiveError(errorBean: ThingDeviceActiveErrorBean?) = logi("EZ: ${errorBean?.errCode}", TAG)
                override fun onActiveLimited(limitBean: ThingDeviceActiveLimitBean?) = Unit
            }))
    }

    /**
     * The SUB part asks the scan's gateway for the sub-devices waiting to join it (the devices of
     * this machine that name it as parent); a gateway that is not online in the user's homes hears
     * none. Each is found once, to be paired through the gateway (SUB).
     */
    private fun startSub(session: ScanSession, gwId: String?) {
        if (gwId == null || synchronized(sessions) { sessions[session.key.id] } == null) return
        if (ThingActivatorDeviceCoreKit.getDataInstance().getDeviceBean(gwId)?.isOnline != true) return
        LocalCloud.get().pairableDevices().filter { it.parentDevId == gwId }.forEach { dev ->
            session.onHeard(ThingActivatorScanDeviceBean(dev.uuid ?: dev.devId, dev.name, dev.iconUrl).apply {
                supprotActivatorTypeList = arrayListOf(ThingDeviceActiveModeEnum.SUB)
                scanDeviceTypeList = arrayListOf(ThingActivatorScanType.SUB)
            })
        }
    }

    private fun stopEz(session: ScanSession) {
        session.ezManager?.stopActive()
        session.ezManager = null
    }

    private fun stopBle(session: ScanSession) {
        session.bleResponse?.let { LocalBleRadio.stopScan(it) }
        session.bleResponse = null
    }

    private fun finish(session: ScanSession) {
        val removed = synchronized(sessions) { sessions.remove(session.key.id) } ?: return
        stopBle(removed)
        stopEz(removed)
        removed.runningTypes.clear()
        logi("scan finished ${session.key}", TAG)
        removed.callback.scanFinish()
    }

    private fun toScanDeviceBean(scan: ScanDeviceBean): ThingActivatorScanDeviceBean {
        val id = scan.uuid ?: scan.mac ?: scan.id
        return ThingActivatorScanDeviceBean(id, scan.name, null).apply {
            supprotActivatorTypeList = arrayListOf(
                if (scan.configType == BleConfigType.CONFIG_TYPE_WIFI.type) ThingDeviceActiveModeEnum.BLE_WIFI
                else ThingDeviceActiveModeEnum.SINGLE_BLE
            )
            scanDeviceTypeList = arrayListOf(ThingActivatorScanType.BLUETOOTH)
        }
    }

}
