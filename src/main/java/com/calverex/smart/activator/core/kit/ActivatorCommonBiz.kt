package com.calverex.smart.activator.core.kit

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.activator.core.kit.bean.CategoryLevelOneBean
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.bean.CategoryLevelTwoBean
import com.calverex.smart.activator.core.kit.bean.GatewayPropertyBean
import com.calverex.smart.activator.core.kit.bean.LinkModeMiniProgramBean
import com.calverex.smart.activator.core.kit.bean.ScanActionBean
import com.calverex.smart.activator.core.kit.bean.SuccessDeviceMoreInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingGuideInfoBean
import com.calverex.smart.activator.core.kit.inter.IThingActivatirCommonBiz
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.android.network.http.BusinessResponse

/**
 * The pairing kit's shared cloud requests. Answers are kept twice: a cache that lasts as long as
 * the app, and a memory cache the category list drops when it closes (cleanMemoryCache).
 */
class ActivatorCommonBiz : Business(), IThingActivatirCommonBiz {

    private val memorySecond = HashMap<String, MutableList<CategoryLevelTwoBean>>()
    private val memoryThird = HashMap<String, CategoryLevelThirdBean>()
    private var memoryWifiGateway: CategoryLevelThirdBean? = null
    private var memoryCableGateway: CategoryLevelThirdBean? = null

    private fun params(api: String, vararg values: Pair<String, Any?>): ThingApiParams {
        val p = ThingApiParams(api, "1.0")
        p.setSessionRequire(true)
        values.forEach { (k, v) -> if (v != null) p.putPostData(k, v) }
        return p
    }

    private fun <T> request(p: ThingApiParams, parse: (String) -> T, callback: IResultResponse<T>) {
        asyncRequest(p, String::class.java, object : ResultListener<String> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                val value = try {
                    bizResult?.let(parse)
                } catch (e: RuntimeException) {
                    callback.onError("PARSE_ERROR", e.message)
                    return
                }
                callback.onSuccess(value as T)
            }
        })
    }

    override fun getDeviceLevelFirstData(callback: IResultResponse<List<CategoryLevelOneBean>>) {
        request(params(API_LEVEL1), { JSON.parseArray(it, CategoryLevelOneBean::class.java) }, callback)
    }

    override fun getDeviceLevelSecondData(
        level1Code: String,
        type: Int,
        callback: IResultResponse<List<CategoryLevelTwoBean>>
    ) {
        request(params(API_LEVEL2, "level1Code" to level1Code, "type" to type), {
            JSON.parseArray(it, CategoryLevelTwoBean::class.java)
        }, object : IResultResponse<List<CategoryLevelTwoBean>> {
            override fun onSuccess(result: List<CategoryLevelTwoBean>) {
                val key = "$level1Code#$type"
                synchronized(cachedSecond) { cachedSecond[key] = result.toMutableList() }
                memorySecond[key] = result.toMutableList()
                callback.onSuccess(result)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                callback.onError(errorCode, errorMessage)
            }
        })
    }

    override fun getDeviceLevelThirdDetailData(
        bizType: Int,
        bizValue: String?,
        callback: IResultResponse<CategoryLevelThirdBean>
    ) {
        request(params(API_LEVEL3, "bizType" to bizType, "bizValue" to bizValue), {
            JSON.parseObject(it, CategoryLevelThirdBean::class.java)
        }, object : IResultResponse<CategoryLevelThirdBean> {
            override fun onSuccess(result: CategoryLevelThirdBean) {
                val key = "$bizType#$bizValue"
                synchronized(cachedThird) { cachedThird[key] = result }
                memoryThird[key] = result
                callback.onSuccess(result)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                callback.onError(errorCode, errorMessage)
            }
        })
    }

    override fun requestCategoryLevelThirdBean(
        level1Code: String?,
        pid: String?,
        listener: ResultListener<ArrayList<CategoryLevelThirdBean>>
    ) {
        asyncArrayList(params(API_PRODUCTS, "level1Code" to level1Code, "pid" to pid), CategoryLevelThirdBean::class.java, listener)
    }

    override fun getGuideInfo(type: Int, listener: ResultListener<ThingGuideInfoBean>) {
        asyncRequest(params(API_GUIDE, "type" to type), ThingGuideInfoBean::class.java, listener)
    }

    override fun getDeviceSuccessMoreInfo(productId: String?, moreFlag: Boolean, listener: ResultListener<SuccessDeviceMoreInfoBean>) {
        asyncRequest(params(API_SUCCESS_MORE_INFO, "productId" to productId, "moreFlag" to moreFlag), SuccessDeviceMoreInfoBean::class.java, listener)
    }

    override fun requestGatewayConfigureInfoData(listener: ResultListener<ArrayList<CategoryLevelThirdBean>>) {
        asyncArrayList(params(API_GATEWAYS), CategoryLevelThirdBean::class.java,
            object : ResultListener<ArrayList<CategoryLevelThirdBean>> {
                override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<CategoryLevelThirdBean>?, apiName: String?) {
                    listener.onFailure(bizResponse, bizResult, apiName)
                }

                override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<CategoryLevelThirdBean>?, apiName: String?) {
                    // The first gateway product is the wired one, the second the Wi-Fi one.
                    val cable = bizResult?.getOrNull(0)
                    val wifi = bizResult?.getOrNull(1)
                    setCacheCableGatewayData(cable)
                    setCacheWifiGatewayData(wifi)
                    listener.onSuccess(bizResponse, bizResult, apiName)
                }
            })
    }

    override fun getGuideInfoByGwId(gwPid: String, listener: ResultListener<ArrayList<CategoryLevelThirdBean>>) {
        asyncArrayList(params(API_GW_SUB_GUIDE, "gwPid" to gwPid), CategoryLevelThirdBean::class.java, listener)
    }

    override fun getMiniProgramPathByPid(pid: String?, listener: ResultListener<ArrayList<LinkModeMiniProgramBean>>) {
        asyncArrayList(params(API_MINI_PROGRAM, "pid" to pid), LinkModeMiniProgramBean::class.java, listener)
    }

    override fun getGatewayProperty(gwIds: List<String>, listener: ResultListener<ArrayList<GatewayPropertyBean>>) {
        asyncArrayList(params(API_GATEWAY_PROPERTY, "gwIds" to gwIds.joinToString(",")), GatewayPropertyBean::class.java, listener)
    }

    override fun autoBindSubDevice2Gateway(gwId: String, subDevIds: List<String>, listener: ResultListener<Boolean>) {
        asyncRequest(params(API_SUB_AUTO_BIND, "gwId" to gwId, "devIds" to subDevIds.joinToString(",")), Boolean::class.javaObjectType, listener)
    }

    override fun getManualBindMiniProgramPath(callback: (String?) -> Unit) {
        asyncRequest(params(API_MANUAL_BIND_MINI_PROGRAM), String::class.java, object : ResultListener<String> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) = callback(null)

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) = callback(bizResult)
        })
    }

    override fun getTokenByRelation(relationId: Long, callback: IResultResponse<String>) {
        request(params(API_TOKEN, "homeId" to relationId), { JSONObject.parseObject(it).getString("token") }, callback)
    }

    override fun getTokenByRelation(relationId: Long, pid: String, callback: IResultResponse<String>) {
        request(params(API_TOKEN, "homeId" to relationId, "pid" to pid), { JSONObject.parseObject(it).getString("token") }, callback)
    }

    override fun getSecurityConfig(callback: IResultResponse<String>) {
        request(params(API_SECURITY_CONFIG), { it }, callback)
    }

    override fun getCommonServiceUrl(listener: ResultListener<String>) {
        asyncRequest(params(API_SERVICE_URL), String::class.java, listener)
    }

    override fun parseQrCode(content: String?, listener: ResultListener<ScanActionBean>) {
        asyncRequest(params(API_PARSE_QRCODE, "code" to content), ScanActionBean::class.java, listener)
    }

    override fun cleanMemoryCache() {
        memorySecond.clear()
        memoryThird.clear()
        memoryWifiGateway = null
        memoryCableGateway = null
    }

    override fun getCacheWifiGatewayData(): CategoryLevelThirdBean? = cachedWifiGateway

    override fun getCacheCableGatewayData(): CategoryLevelThirdBean? = cachedCableGateway

    override fun getMemoryCacheWifiGatewayData(): CategoryLevelThirdBean? = memoryWifiGateway

    override fun getMemoryCacheCableGatewayData(): CategoryLevelThirdBean? = memoryCableGateway

    override fun setCacheWifiGatewayData(bean: CategoryLevelThirdBean?) {
        cachedWifiGateway = bean
        memoryWifiGateway = bean
    }

    override fun setCacheCableGatewayData(bean: CategoryLevelThirdBean?) {
        cachedCableGateway = bean
        memoryCableGateway = bean
    }

    override fun getCacheSecondData(level1Code: String, type: Int): MutableList<CategoryLevelTwoBean>? =
        synchronized(cachedSecond) { cachedSecond["$level1Code#$type"] }

    override fun getMemoryCacheSecondData(level1Code: String, type: Int): MutableList<CategoryLevelTwoBean>? =
        memorySecond["$level1Code#$type"]

    override fun getCacheThirdDetailData(bizType: Int, bizValue: String): CategoryLevelThirdBean? =
        synchronized(cachedThird) { cachedThird["$bizType#$bizValue"] }

    override fun getMemoryCacheThirdDetailData(bizType: Int, bizValue: String): CategoryLevelThirdBean? =
        memoryThird["$bizType#$bizValue"]

    companion object {
        const val API_LEVEL1 = "thing.m.device.category.level1.list"
        const val API_LEVEL2 = "thing.m.device.category.level2.list"
        const val API_LEVEL3 = "thing.m.device.category.level3.detail"
        const val API_PRODUCTS = "thing.m.device.category.level3.list"
        const val API_GUIDE = "thing.m.device.activator.guide"
        const val API_SUCCESS_MORE_INFO = "thing.m.device.activator.success.guide"
        const val API_GATEWAYS = "thing.m.device.category.gateway.list"
        const val API_GW_SUB_GUIDE = "thing.m.device.category.gateway.sub.list"
        const val API_MINI_PROGRAM = "thing.m.device.activator.miniprogram"
        const val API_TOKEN = "thing.m.device.token.create"
        const val API_SECURITY_CONFIG = "thing.m.device.activator.security.config"
        const val API_PARSE_QRCODE = "thing.m.qrcode.parse"
        const val API_SERVICE_URL = "thing.m.app.custom.service.url"
        const val API_GATEWAY_PROPERTY = "thing.m.device.gateway.property.list"
        const val API_SUB_AUTO_BIND = "thing.m.device.gateway.sub.auto.bind"
        const val API_MANUAL_BIND_MINI_PROGRAM = "thing.m.device.activator.manual.miniprogram"

        private val cachedSecond = HashMap<String, MutableList<CategoryLevelTwoBean>>()
        private val cachedThird = HashMap<String, CategoryLevelThirdBean>()

        @Volatile
        private var cachedWifiGateway: CategoryLevelThirdBean? = null

        @Volatile
        private var cachedCableGateway: CategoryLevelThirdBean? = null
    }
}
