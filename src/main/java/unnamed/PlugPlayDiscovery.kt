/*
 * Decides, for a scanned device, whether it supports plug-and-play and 5G, and reports that with
 * its product name and icon. plugPlayDiscover runs on a background coroutine. It awaits product
 * info, takes initial flags from the scan data and product info, and for Wi-Fi config devices
 * refines them through a remote property query. Both remote calls are callback APIs wrapped with
 * suspendCoroutine. Query results are kept in abiCache, a synchronized map keyed by uuid that all
 * discoveries share.
 */
package unnamed

import com.calverex.sdk.os.ThingOSDevice
import com.calverex.smart.activator.core.kit.bean.ProductInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingDiscoverDeviceData
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.logw
import com.calverex.smart.android.ble.api.BleConfigType
import com.calverex.smart.android.ble.api.ScanDeviceBean
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingSmartNetWork
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

private val helper = actddd()
private val DEVICE_ABILIST5G = listOf("tyabiu5y4j")
private val DEVICE_ABILIST_PLUGPLAY = listOf("tyabi37qaw")
private val ABILIST_ALL = listOf("tyabiu5y4j", "tyabi37qaw")
/**
 * Values are Pair(5G, plug-play). Entries are only ever added here, so a cached answer wins over
 * whatever flags later calls pass in.
 */
private val abiCache = java.util.Collections.synchronizedMap(mutableMapOf<String, Pair<Boolean, Boolean>>())

private suspend fun getProductInfo(scanBean: ScanDeviceBean): ProductInfoBean? {
    return suspendCoroutine {
        helper.acta(scanBean.productId, scanBean.uuid, scanBean.mac,true,
            object : Business.ResultListener<ProductInfoBean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    result: ProductInfoBean?,
                    errorMessage: String?
                ) {
                    logw("getProductInfo onFailure = $errorMessage")
                    // Resuming on failure as well keeps the coroutine from staying suspended, and
                    // discovery proceeds with whatever result the listener passed.
                    it.resume(result)
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    result: ProductInfoBean?,
                    errorMessage: String?
                ) {
                    it.resume(result)
                }
            })
    }
}

private suspend fun getPlugPlayAbility(
    scanBean: ScanDeviceBean,
    isSupportPlugplay: Boolean,
    is5G: Boolean
): Pair<Boolean, Boolean> {
    return suspendCoroutine {
        val uuid = scanBean.uuid
        var queryProperties = DEVICE_ABILIST5G
        val abi = abiCache[uuid]
        // 先走内存缓存
        if (abi != null) {
            it.resume(abi)
            return@suspendCoroutine
        }

        val defValue = Pair(is5G, isSupportPlugplay)

        // 按已知能力选择需要查询的属性，均已知时直接返回
        if (isSupportPlugplay && is5G) {
            queryProperties = DEVICE_ABILIST_PLUGPLAY
        } else if (isSupportPlugplay) {
            queryProperties = ABILIST_ALL
        } else if (!is5G) {
            queryProperties = DEVICE_ABILIST5G
        } else {
            it.resume(defValue)
            return@suspendCoroutine
        }

        // 远程查询
        logi("getDevicePlugAbility uuid = $uuid ,params = $queryProperties")
        ThingOSDevice.getDeviceOperator().getAuthPropertyByUUID(uuid,
            queryProperties, object : IThingResultCallback<Map<String?, Any?>?> {
                override fun onSuccess(result: Map<String?, Any?>?) {
                    var ability = defValue

                    if (result != null) {
                        val support5GString = result["tyabiu5y4j"]
                        // 5G stays true if it was already true, but plug-play is taken only from
                        // the response. For example, inputs of plug-play true and 5G false, with a
                        // map holding only the 5G property, give Pair(true, false).
                        val support5G: Boolean = support5GString != null || defValue.first
                        val supportPlugPlayString = result["tyabi37qaw"]
                        val supportPlugPlay = supportPlugPlayString != null
                        logi("uuid = $uuid ,support5G = $support5G ,supportPlugplay = $supportPlugPlay")
                        ability = Pair(support5G, supportPlugPlay)

                    }
                    // Success is cached even when the map is null, which stores the defaults.
                    // Errors are not cached, so the next call for that uuid queries again.
                    abiCache[uuid] = ability
                    it.resume(ability)
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    it.resume(defValue)
                }
            })
    }
}

private fun isWifiConfig(bean: ScanDeviceBean): Boolean =
    BleConfigType.CONFIG_TYPE_WIFI.type == bean.configType

private fun isPlugPlayDevice(bean: ScanDeviceBean): Boolean =
    ThingSmartNetWork.isSupportPlugPlay() && isWifiConfig(bean) && (bean.flag shr 3 and 1) == 1

fun plugPlayDiscover(
    scanDeviceData: ScanDeviceBean,
    resultCallBack: (
        ThingDiscoverDeviceData
    ) -> Unit
) {
    // Each call makes a fresh scope that nothing holds or cancels. The callback runs on a Default
    // dispatcher thread, so callers touching UI need to switch to the main thread.
    CoroutineScope(CoroutineName("plugPlayScope") + Dispatchers.Default).launch {
        val productInfoBean = getProductInfo(scanDeviceData)
        var isSupportPlugplay = isPlugPlayDevice(scanDeviceData)
        // Without product info the device starts as non-5G, gets an empty name and icon below, and
        // is treated as authorized.
        var is5G: Boolean = productInfoBean?.support5G ?: false
        logd("scanDeviceData is ${scanDeviceData.uuid},isSupportPlugplay = $isSupportPlugplay ， isSupport5G = $is5G")

        if (isWifiConfig(scanDeviceData)) {
            val pair = getPlugPlayAbility(scanDeviceData, isSupportPlugplay, is5G)
            is5G = pair.first
            isSupportPlugplay = pair.second
        }
        val result = ThingDiscoverDeviceData(
            scanDeviceData,
            if (productInfoBean != null) productInfoBean.name else "",
            if (productInfoBean != null) productInfoBean.icon else "",
            productInfoBean?.whetherHasAuth ?: true,
            isSupportPlugplay,
            is5G
        )

        resultCallBack(result)
    }
}
