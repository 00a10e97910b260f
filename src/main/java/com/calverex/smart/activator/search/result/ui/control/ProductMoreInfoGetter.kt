/*
 * Fetches a product's extra setup-guide information through the activator core kit and opens the
 * matching guide, close-guide or panel screen. The suspend getProductMoreInfo wraps the callback
 * version, and needMoreProductInfo sets its more flag from the link mode or the public
 * isNeedMoreProductInfo switch. A successful fetch whose bean has a moreConfigGuide is cached with
 * the device id. closeProductUseMoreLogic reads only that cache, so it does nothing until such a
 * fetch has completed. showAssistInfo and showProductInfo use the bean passed to them instead.
 */
package com.calverex.smart.activator.search.result.ui.control

import android.content.Context
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.bean.SuccessDeviceMoreInfoBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.activator.ui.kit.utils.openWebPage
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.sdk.bean.DeviceBean
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 获取并展示产品精细化引导信息
 */
class ProductMoreInfoGetter {
    private val TAG = "ProductMoreInfoGetter"
    /**
     * Cached result, written only in onSuccess when moreConfigGuide is non-null. A later fetch
     * that fails or lacks the guide leaves the earlier value in place.
     */
    private var successDeviceMoreInfoBean: SuccessDeviceMoreInfoBean? = null
    /**
     * Written together with the cached bean from the fetched DeviceBean. closeProductUseMoreLogic
     * requires it to be non-empty.
     */
    var devId: String? = null
    /**
     * Link mode types for which the request asks for more product info.
     */
    private val needProductMoreLinkModeList = listOf(
        ConfigModeEnum.AP.type,
        ConfigModeEnum.QC.type,
        ConfigModeEnum.QC_NO_WIFI.type,
        ConfigModeEnum.MATTER.type,
        ConfigModeEnum.NB.type,
        ConfigModeEnum.BT_QRCODE.type,
        ConfigModeEnum.QRCODE.type,
        ConfigModeEnum.ROUTER_BOARDBAND.type,
        ConfigModeEnum.THING_4G_GW.type
    )

    /**
     * The callback receives null on failure and, on success, whatever bean the service returned,
     * which may be null or lack a guide.
     */
    private fun getProductMoreInfo(
        deviceBean: DeviceBean,
        moreFlag: Boolean = false,
        callback: (SuccessDeviceMoreInfoBean?) -> Unit
    ) {
        ThingActivatorCoreKit.getCommonBizOpt().getDeviceSuccessMoreInfo(
            deviceBean.productId,
            moreFlag,
            object : Business.ResultListener<SuccessDeviceMoreInfoBean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: SuccessDeviceMoreInfoBean?,
                    apiName: String?
                ) {
                    loge("getProductMoreInfo failure ,bizResponse = ${bizResponse?.errorCode} , ${bizResponse?.errorMsg}", TAG)

                    callback(null)
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    successDeviceMoreInfoBean: SuccessDeviceMoreInfoBean?,
                    apiName: String?
                ) {
                    // Caching is limited to beans with a moreConfigGuide, so the close logic only
                    // ever sees a bean that has one.
                    successDeviceMoreInfoBean?.let {
                        if (successDeviceMoreInfoBean.moreConfigGuide != null) {
                            this@ProductMoreInfoGetter.successDeviceMoreInfoBean =
                                successDeviceMoreInfoBean
                            devId = deviceBean.devId
                        }
                    }
                    logi("getProductMoreInfo success , bean = $successDeviceMoreInfoBean", TAG)
                    // The bean is delivered even when it was not cached.
                    callback(successDeviceMoreInfoBean)
                }
            }
        )
    }

    /**
     * Resumes once with the callback's result. No cancellation handler is registered, so
     * cancelling the coroutine does not stop the request. With the default linkMode, the flag
     * depends on the list match for -1 or on isNeedMoreProductInfo.
     */
    suspend fun getProductMoreInfo(
        deviceBean: DeviceBean,
        linkMode: Int = -1
    ): SuccessDeviceMoreInfoBean? = suspendCancellableCoroutine {
        getProductMoreInfo(deviceBean, needMoreProductInfo(linkMode)) { result ->
            it.resume(result)
        }
    }

    /**
     * When true, the more flag is sent for every link mode, not just those in the list.
     */
    var isNeedMoreProductInfo = false

    private fun needMoreProductInfo(linkMode: Int): Boolean {
        // For example, a QC link mode gives true. A mode outside the list gives true only if the
        // public switch is set.
        val isNeedMoreProductInfo = needProductMoreLinkModeList.contains(linkMode) || this.isNeedMoreProductInfo
        logi("isNeedMoreProductInfo = $isNeedMoreProductInfo")
        return isNeedMoreProductInfo
    }

    /**
     * 关闭产品精细化引导逻辑
     *
     * @param context
     */
    fun closeProductUseMoreLogic(context: Context) {
        // Both the cached bean and the device id must be present, which means a guided fetch must
        // have succeeded first.
        if (successDeviceMoreInfoBean == null || devId.isNullOrEmpty()) {
            loge("successDeviceMoreInfoBean is null or devId is null !!")
            return
        }
        successDeviceMoreInfoBean?.moreConfigGuide?.let {
            logi("current guideClose Type = ${it.guideCloseType}")
            // Type 3 routes to an applet path, type 2 opens an H5 page and type 5 opens a device
            // panel. Any other value does nothing.
            when (it.guideCloseType) {
                3 -> {
                    //小程序
                    UrlRouter.execute(context, it.closeAppletsPath)
                }

                2 -> {
                    //H5
                    openWebPage(context, successDeviceMoreInfoBean!!.moreConfigGuide.closeGuideH5Url)

                }

                5 -> {
                    //面板
                    var panelUrl = it.closePanelPath
                    // The dollar sign is escaped, so the literal text ${deviceId} in the panel
                    // path is replaced with the cached device id before routing.
                    panelUrl = panelUrl.replace("\${deviceId}", devId!!)
                    logi("panelUrl = $panelUrl")
                    UrlRouter.execute(context, panelUrl)
                }
            }
        }
    }

    /**
     * 显示辅助信息
     *
     * @param context
     * @param successDeviceMoreInfoBean
     */
    fun showAssistInfo(
        context: Context,
        successDeviceMoreInfoBean: SuccessDeviceMoreInfoBean,
        requestCode: Int = -1
    ) {
        // Type 1 opens the picture-and-text guide page and passes the caller's requestCode
        // through, type 2 opens the H5 URL, and other types are only logged.
        when (successDeviceMoreInfoBean.assistGuide.guideType) {
            1 -> {
                //图文
                RouterOperator.openAssistGuidePage(
                    context,
                    successDeviceMoreInfoBean.assistGuide.guideTitle,
                    successDeviceMoreInfoBean.guidePreStep,
                    successDeviceMoreInfoBean.guideNextStep,
                    successDeviceMoreInfoBean.guideConfirm,
                    successDeviceMoreInfoBean.assistGuide.guideList,
                    requestCode
                )
            }

            2 -> {
                //H5
                openWebPage(context, successDeviceMoreInfoBean.assistGuide.guideH5Url)
            }

            else -> loge("showAssistInfo guideType = ${successDeviceMoreInfoBean.assistGuide.guideType} is error !!")
        }
    }

    /**
     * 显示产品信息
     */
    fun showProductInfo(
        context: Context,
        successDeviceMoreInfoBean: SuccessDeviceMoreInfoBean
    ) {
        // Reads the passed bean rather than the cache. Type 1 always uses request code 604 for the
        // guide page, type 3 routes to the applet path, type 2 opens the H5 URL and other types
        // are logged.
        when (successDeviceMoreInfoBean.moreConfigGuide.guideType) {
            1 -> {
                //图文
                RouterOperator.openAssistGuidePage(
                    context,
                    successDeviceMoreInfoBean.moreConfigGuide.guideTitle,
                    successDeviceMoreInfoBean.guidePreStep,
                    successDeviceMoreInfoBean.guideNextStep,
                    successDeviceMoreInfoBean.guideConfirm,
                    successDeviceMoreInfoBean.moreConfigGuide.guideList,
                    604
                )
            }

            3 -> {
                //小程序
                UrlRouter.execute(context, successDeviceMoreInfoBean.moreConfigGuide.appletsPath)
            }

            2 -> {
                //H5
                openWebPage(context, successDeviceMoreInfoBean.moreConfigGuide.guideH5Url)

            }

            else -> loge("showProductInfo guideType = ${successDeviceMoreInfoBean.moreConfigGuide.guideType} !!", TAG)
        }
    }
}
