/*
 * Activates a camera in QC mode with ssid, password and token. When the private cloud service
 * reports environment 1 or 2, it also watches for a gateway through a gateway searcher. start
 * checks ssid and token, sets up the optional gateway search, then creates and starts the camera
 * activator, so both paths can run at once. The first gateway found starts a single gateway
 * activator, guarded by gwFound and a lock on the searcher. stop halts the camera activator,
 * unregisters the search listener and stops any gateway activator before base class cleanup.
 */
package unnamed

import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.sdk.api.IThingGwSearcher
import com.calverex.smart.home.sdk.builder.ThingCameraActivatorBuilder
import com.calverex.smart.home.sdk.builder.ThingGwActivatorBuilder
import com.calverex.smart.privatecloud.plug.api.AbsPlugPrivateCloudService
import com.calverex.smart.privatecloud.plug.api.IPlugPrivateCloud
import com.calverex.smart.sdk.api.IThingActivator
import com.calverex.smart.sdk.api.IThingCameraDevActivator
import com.calverex.smart.sdk.api.IThingSmartCameraActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * 摄像头配网（cube 环境下同时搜索 HGW 网关）
 */
class QcCameraActivator : BaseDeviceActivator() {

    private var cameraActivator: IThingCameraDevActivator? = null
    private var gwSearcher: IThingGwSearcher? = null
    /**
     * Once true, later search results are ignored.
     */
    private var gwFound = false
    private var gwActivator: IThingActivator? = null

    private fun startGwSearch(builder: ThingDeviceActiveBuilder) {
        val cloud: IPlugPrivateCloud? = MicroContext.getServiceManager()
            .findServiceByInterface<AbsPlugPrivateCloudService>(AbsPlugPrivateCloudService::class.java.name)
        // If no service is found this is false; environment 3, for example, skips the search and
        // leaves gwSearcher null.
        val isCubeCloud =
            if (cloud == null) false else cloud.getCloudEnv() == 1 || cloud.getCloudEnv() == 2
        logDebug("cubeFeature: $isCubeCloud")
        if (isCubeCloud) {
            val searcher = ThingActivatorDeviceCoreKit.getActivatorInstance()
                .newThingGwActivator().newSearcher()
            searcher.registerGwSearchListener { bean ->
                if (gwFound) return@registerGwSearchListener
                synchronized(searcher) {
                    if (gwFound) return@registerGwSearchListener
                    // A null bean leaves gwFound false, so a later result can still start the
                    // gateway activator.
                    bean?.apply {
                        gwFound = true
                        val newBuilder = ThingGwActivatorBuilder()
                            .setContext(builder.context)
                            .setToken(builder.token)
                            .setHgwBean(this)
                            .setTimeOut(builder.timeOut)
                        val newTpl =
                            ThingActivatorDeviceCoreKit.getActivatorInstance()
                                .newGwActivator(newBuilder)
                        // Kept so stop can halt it; if the kit returns null, nothing starts but
                        // gwFound stays true.
                        gwActivator = newTpl
                        newTpl?.start()
                    }
                }
            }
            gwSearcher = searcher
        }
    }

    override fun start(builder: ThingDeviceActiveBuilder) {
        // Both ssid and token are needed here, and failing early also skips the gateway search.
        if (TextUtils.isEmpty(builder.ssid) || TextUtils.isEmpty(builder.token)) {
            builder.listener.onActiveError(
                createActiveError(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.QC
                )
            )
            return
        }

        // cube产品网关需要先搜索网关
        startGwSearch(builder)

        val pBuilder = ThingCameraActivatorBuilder()
            .setContext(builder.context)
            .setSsid(builder.ssid)
            .setPassword(builder.password)
            .setToken(builder.token)
            .setTimeOut(builder.timeOut)
            .setListener(object : IThingSmartCameraActivatorListener {
                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    logDebug("onSuccess: deviceBean = ${deviceBean.name}")
                    if (canReportSuccess(deviceBean)) {
                        builder.listener.onActiveSuccess(deviceBean)
                    }
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    logError("onError: errorCode = $errorCode  errorMsg = $errorMsg ")

                    // Limit beans parsed from the message are tagged QC and reported when
                    // canReportLimit accepts them; a "1007" error never reaches onActiveError.
                    if ("1007" == errorCode) {
                        val limits = JSON.parseArray(
                            errorMsg,
                            ThingDeviceActiveLimitBean::class.java
                        )
                        if (!limits.isNullOrEmpty()) {
                            limits.forEach { bean ->
                                if (canReportLimit(bean)) {
                                    bean.mode = ThingDeviceActiveModeEnum.QC
                                    builder.listener.onActiveLimited(bean)
                                }
                            }
                        }
                        return
                    }

                    builder.listener.onActiveError(
                        createActiveError(
                            errorCode,
                            errorMsg,
                            ThingDeviceActiveModeEnum.QC
                        )
                    )
                }

                override fun onQRCodeSuccess(qrcodeUrl: String) {
                    logDebug("onQRCodeSuccess : $qrcodeUrl")
                }
            })
        val newCameraDevActivator =
            ThingActivatorDeviceCoreKit.getActivatorInstance().newCameraDevActivator(pBuilder)
        cameraActivator = newCameraDevActivator
        newCameraDevActivator?.start()
    }

    /**
     * Each step is skipped for a part that was never created; for example, gwSearcher and
     * gwActivator stay null outside environments 1 and 2.
     */
    override fun stop() {
        logDebug("stop")
        cameraActivator?.stop()
        gwSearcher?.unRegisterGwSearchListener()
        gwActivator?.stop()
        releaseResources()
        clearState()
    }
}
