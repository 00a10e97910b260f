/*
 * Activates a batch of beacon devices through the BLE activator and passes each device's result to
 * the builder's listener. start resolves each mesh search bean to a scanned device, records it in
 * scanDeviceList, and hands the whole list, the relation id and a scaled timeout to
 * startBeaconActivator as one batch. The callback object turns successes, limit responses and
 * other failures into listener calls, and onFinish forwards to the listener cast as an
 * IThingMeshDeviceActiveListener. stop() later walks the same scanDeviceList to stop each device,
 * so that list is the state shared between starting and stopping.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.active.resumeactive.IDeviceActiveStopExt
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IThingMeshDeviceActiveListener
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.logw
import com.calverex.smart.android.ble.api.ActivateBLEDeviceListener
import com.calverex.smart.android.ble.api.ScanDeviceBean
import com.calverex.smart.android.ble.bean.BatchBeaconActivatorBean
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * desc   : beacon 设备批量激活
 */
internal class BeaconDeviceActiveUseCase : BaseDeviceActivator(), IDeviceActiveStopExt {

    /**
     * Filled by start and read by stop(). Scan results without a scanDeviceBean are not added, so
     * stop() only targets devices that were actually queued.
     */
    private val scanDeviceList = mutableListOf<ScanDeviceBean>()

    companion object {
        private const val TAG = "BeaconDeviceActiveUseCase"
    }

    /**
     * Stops a single device by uuid. An empty uuid is ignored, and unlike stop() this never calls
     * onStopped.
     */
    override fun stop(uuid: String) {
        if (!TextUtils.isEmpty(uuid)) {
            logDebug("stop  beacon device: $uuid")
            ThingActivatorDeviceCoreKit.getActivator().newBleActivator().stopActivator(uuid)
        }
    }

    override fun stop() {
        logDebug("stop")
        if (scanDeviceList.isNotEmpty()) {
            scanDeviceList.forEach {
                logi("stop one device: ${it.uuid}", TAG)
                ThingActivatorDeviceCoreKit.getActivator().newBleActivator().stopActivator(it.uuid)
            }
        }
        onStopped()
    }

    override fun start(builder: ThingDeviceActiveBuilder) {
        // A search bean that cannot be matched to a scanned device is skipped, and the
        // remaining beans are still queued for the batch.
        builder.meshSearchBeans.forEach { searchBean ->
            val scanBean = DeviceScanner.scanDevice(searchBean) ?: return@forEach
            scanBean.scanDeviceBean?.let { scanDeviceBean ->
                scanDeviceList.add(scanDeviceBean)
                logi("prepare Active  beacon device: ${scanDeviceBean.uuid}", TAG)
            }
        }
        // toMutableList gives the batch bean its own list rather than scanDeviceList itself.
        // timeOut is multiplied by 1000, so 30 becomes 30000.
        val batchBeaconActivatorBean = BatchBeaconActivatorBean.Builder()
            .setHomeId(builder.relationId)
            .setTimeout(builder.timeOut * 1000)
            .setScanDeviceList(scanDeviceList.toMutableList())
            .build()
        ThingActivatorDeviceCoreKit.getActivator()
            .newBleActivator()
            .startBeaconActivator(batchBeaconActivatorBean, object : ActivateBLEDeviceListener {
                // A null deviceBean is dropped without any listener call. Otherwise the bean goes
                // through copyDeviceBeanWithUuid with the callback's uuid before it reaches the
                // listener.
                override fun onActivateSuccess(uuid: String?, deviceBean: DeviceBean?) {
                    if (deviceBean == null) return
                    logDebug("onSuccess: deviceBean = ${deviceBean.name}")
                    builder.listener.onActiveSuccess(copyDeviceBeanWithUuid(deviceBean, uuid))
                }

                override fun onActivateFail(uuid: String?, code: String?, msg: String?) {
                    logError("onActiveError: uuid" + uuid + ",code = " + code + "  msg = " + msg + " ")
                    // Only code "132" takes the limit path. There msg is parsed as JSON into a
                    // ThingDeviceActiveLimitBean, tagged with the BEACON mode and reported through
                    // onActiveLimited. If parsing yields null, nothing is reported.
                    if (matchesCode("132", code)) {//设备被限制
                        val limitBean = JSON.parseObject(msg, ThingDeviceActiveLimitBean::class.java)
                        if (limitBean != null) {
                            limitBean.mode = ThingDeviceActiveModeEnum.BEACON
                            builder.listener.onActiveLimited(limitBean)
                        }
                    } else { //其他错误信息
                        // Any other code is converted with toString(), so a null code becomes the
                        // text "null" in the error, which also carries the uuid.
                        val activeError = createActiveError(
                            code.toString(), msg,
                            ThingDeviceActiveModeEnum.BEACON, uuid
                        )
                        builder.listener.onActiveError(activeError)
                    }
                }

                override fun onFinish() {
                    logw("onFinish:  ", TAG)
                    (builder.listener as IThingMeshDeviceActiveListener).onFinish()
                }
            })
    }
}
