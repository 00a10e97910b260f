package com.calverex.smart.activator.core.kit.inter

import com.calverex.smart.activator.core.kit.bean.CategoryLevelOneBean
import com.calverex.smart.activator.core.kit.bean.GatewayPropertyBean
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.bean.CategoryLevelTwoBean
import com.calverex.smart.activator.core.kit.bean.LinkModeMiniProgramBean
import com.calverex.smart.activator.core.kit.bean.ScanActionBean
import com.calverex.smart.activator.core.kit.bean.SuccessDeviceMoreInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingGuideInfoBean
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.android.network.Business

/**
 * The pairing kit's cloud requests shared by the pairing screens: the product categories, their
 * guides, gateways and pairing tokens, with the caches the screens read.
 */
interface IThingActivatirCommonBiz {
    fun getDeviceLevelFirstData(callback: IResultResponse<List<CategoryLevelOneBean>>)

    fun getDeviceLevelSecondData(level1Code: String, type: Int, callback: IResultResponse<List<CategoryLevelTwoBean>>)

    fun getDeviceLevelThirdDetailData(bizType: Int, bizValue: String?, callback: IResultResponse<CategoryLevelThirdBean>)

    fun requestCategoryLevelThirdBean(
        level1Code: String?,
        pid: String?,
        listener: Business.ResultListener<ArrayList<CategoryLevelThirdBean>>
    )

    fun getGuideInfo(type: Int, listener: Business.ResultListener<ThingGuideInfoBean>)

    /** The product's guides shown after one of its devices was paired. */
    fun getDeviceSuccessMoreInfo(productId: String?, moreFlag: Boolean, listener: Business.ResultListener<SuccessDeviceMoreInfoBean>)

    fun requestGatewayConfigureInfoData(listener: Business.ResultListener<ArrayList<CategoryLevelThirdBean>>)

    /** The sub-device products (with their guides) a gateway product pairs. */
    fun getGuideInfoByGwId(gwPid: String, listener: Business.ResultListener<ArrayList<CategoryLevelThirdBean>>)

    fun getMiniProgramPathByPid(pid: String?, listener: Business.ResultListener<ArrayList<LinkModeMiniProgramBean>>)

    fun getTokenByRelation(relationId: Long, callback: IResultResponse<String>)

    fun getTokenByRelation(relationId: Long, pid: String, callback: IResultResponse<String>)

    /** The security config the AP pairing hands to the device, from the cloud. */
    fun getSecurityConfig(callback: IResultResponse<String>)

    fun getCommonServiceUrl(listener: Business.ResultListener<String>)

    /** The cloud's reading of a scanned QR code. */
    fun parseQrCode(content: String?, listener: Business.ResultListener<ScanActionBean>)

    fun getGatewayProperty(gwIds: List<String>, listener: Business.ResultListener<ArrayList<GatewayPropertyBean>>)

    fun autoBindSubDevice2Gateway(gwId: String, subDevIds: List<String>, listener: Business.ResultListener<Boolean>)

    fun getManualBindMiniProgramPath(callback: (String?) -> Unit)

    fun cleanMemoryCache()

    fun getCacheWifiGatewayData(): CategoryLevelThirdBean?

    fun getCacheCableGatewayData(): CategoryLevelThirdBean?

    fun getMemoryCacheWifiGatewayData(): CategoryLevelThirdBean?

    fun getMemoryCacheCableGatewayData(): CategoryLevelThirdBean?

    fun setCacheWifiGatewayData(bean: CategoryLevelThirdBean?)

    fun setCacheCableGatewayData(bean: CategoryLevelThirdBean?)

    fun getCacheSecondData(level1Code: String, type: Int): MutableList<CategoryLevelTwoBean>?

    fun getMemoryCacheSecondData(level1Code: String, type: Int): MutableList<CategoryLevelTwoBean>?

    fun getCacheThirdDetailData(bizType: Int, bizValue: String): CategoryLevelThirdBean?

    fun getMemoryCacheThirdDetailData(bizType: Int, bizValue: String): CategoryLevelThirdBean?
}
