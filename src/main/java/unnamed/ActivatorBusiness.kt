/*
 * Wraps the ActivatorApi network calls and adapts their results for callers through ResultListener
 * callbacks. Some methods pass straight through. The devId lookups parse the raw JSON string and
 * pass on only its "devId" field. Product info and "more info" lookups check ProductInfoCache
 * first: on a hit the listener is called at once, before the method returns, and no request is
 * sent. A successful product-info request stores its result in the cache.
 */
package unnamed

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.bean.ProductInfoBean
import com.calverex.smart.activator.core.kit.bean.SuccessDeviceMoreInfoBean
import com.calverex.smart.activator.core.kit.network.ActivatorNetworkApiVersionManager
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import org.json.JSONObject

class ActivatorBusiness : Business() {
    /**
     * Every network request in this class goes through this single api instance.
     */
    private val api = ActivatorApi()

    fun fetchDevIdByUuid(
        uuid: String?,
        relationId: Long,
        listener: ResultListener<String>?
    ) {
        // The device's time zone id from TimeZoneUtils is sent with the request, and the listener
        // gets the raw result unchanged.
        api.fetchDevIdByUuid(uuid, TimeZoneUtils.id(), relationId, listener)
    }

    fun fetchDevIdByGroup(
        relationId: Long,
        uuid: String?,
        groupType: String?,
        listener: ResultListener<String>?
    ) {
        api.fetchDevIdByGroup(relationId, uuid, groupType, object : ResultListener<String?> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                listener?.onFailure(bizResponse, bizResult, apiName)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                // A null or empty body is reported as a failure, along with the original response.
                if (TextUtils.isEmpty(bizResult)) {
                    listener?.onFailure(bizResponse, bizResult, apiName)
                } else {
                    try {
                        // For example, a body {"devId":"abc"} gives onSuccess "abc". A body that
                        // lacks devId or is not valid JSON throws, so the raw string goes to
                        // onFailure.
                        val jsonObject = JSONObject(bizResult)
                        val devId = jsonObject.getString("devId")
                        listener?.onSuccess(bizResponse, devId, apiName)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        listener?.onFailure(bizResponse, bizResult, apiName)
                    }
                }
            }
        })
    }

    fun fetchDevIdByDevice(
        relationId: Long,
        uuid: String?,
        devId: String?,
        listener: ResultListener<String>?
    ) {
        api.fetchDevIdByDevice(relationId, uuid, TimeZoneUtils.id(), devId, object : ResultListener<String?> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                listener?.onFailure(bizResponse, bizResult, apiName)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                if (TextUtils.isEmpty(bizResult)) {
                    listener?.onFailure(bizResponse, bizResult, apiName)
                } else {
                    try {
                        val jsonObject = JSONObject(bizResult)
                        val devId = jsonObject.getString("devId")
                        listener?.onSuccess(bizResponse, devId, apiName)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        listener?.onFailure(bizResponse, bizResult, apiName)
                    }
                }
            }
        })
    }

    /**
     * A cache hit answers from loadCachedMoreInfo and skips the network call entirely.
     */
    fun fetchMoreInfo(productId: String, moreConfigFlag: Boolean, listener: ResultListener<SuccessDeviceMoreInfoBean>) {
        if (!loadCachedMoreInfo(productId, moreConfigFlag, listener)) {
            api.fetchMoreInfo(productId, moreConfigFlag, listener)
        }
    }

    /**
     * Nothing is returned here: both callbacks are empty, so the caller never learns the outcome.
     */
    fun fetchByTokens(tokens: List<String>?, devIds: List<String>?) {
        api.fetchByTokens(tokens, devIds, object : ResultListener<String?> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {}
            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {}
        })
    }

    fun fetchProductInfo(
        productId: String?,
        uuid: String?,
        mac: String?,
        useCached: Boolean = true,
        listener: ResultListener<ProductInfoBean>
    ) {
        // Passing useCached = false always forces a request. The cache suffix is uuid and mac
        // concatenated as strings, e.g. "u1" + "m1" gives "u1m1". A null uuid contributes the text
        // "null".
        if (useCached && loadCachedProductInfo(productId, uuid + mac, listener)) {
            return
        }

        api.fetchProductInfo(productId, uuid, mac, object : ResultListener<ProductInfoBean> {
            override fun onFailure(response: BusinessResponse?, result: ProductInfoBean?, apiName: String?) {
                listener.onFailure(response, result, apiName)
            }

            override fun onSuccess(response: BusinessResponse?, result: ProductInfoBean?, apiName: String?) {
                if (result != null) {
                    // The result is cached before the listener is notified, so a later call with
                    // useCached can hit the cache.
                    ProductInfoCache.put(productId, uuid + mac, result)
                    listener.onSuccess(response, result, apiName)
                }
            }
        })
    }

    private fun loadCachedProductInfo(
        productId: String?,
        mac: String,
        listener: ResultListener<ProductInfoBean>
    ): Boolean {
        // A null or empty productId never reaches the cache lookup.
        if (TextUtils.isEmpty(productId)) {
            return false
        }

        // keys starting with "key" are cached per device
        val cacheKey = if (productId!!.startsWith("key")) productId + mac else productId
        // For example, productId "key12" with the suffix "u1m1" looks up "key12u1m1". The
        // productId "p9" looks up "p9" whatever the suffix is.
        val productInfoBean = ProductInfoCache.get(cacheKey)
        if (productInfoBean != null) {
            // A cache hit is reported with a fresh BusinessResponse, and the apiName is the first
            // element of the version manager's request pair.
            listener.onSuccess(BusinessResponse(), productInfoBean, ActivatorNetworkApiVersionManager.getGuideTipByPidRequestPair().first)
            return true
        }
        return false
    }

    fun fetchRelation(relationId: Long, uuid: String, listener: ResultListener<String>) {
        api.fetchRelation(relationId, uuid, listener)
    }

    private fun loadCachedMoreInfo(
        productId: String,
        moreConfigFlag: Boolean,
        listener: ResultListener<SuccessDeviceMoreInfoBean>
    ): Boolean {
        // The cache entry is chosen by both productId and moreConfigFlag, so the two flag values
        // are cached separately.
        val cachedMoreInfo = ProductInfoCache.get(productId, moreConfigFlag)

        if (cachedMoreInfo != null) {
            listener.onSuccess(BusinessResponse(), cachedMoreInfo, ActivatorNetworkApiVersionManager.getSuccessDeviceMoreInfo().first)
            return true
        }
        return false
    }

    fun fetchDevIdByToken(
        relationId: Long,
        productId: String?,
        token: String?,
        listener: ResultListener<String>?
    ) {
        // This works like fetchDevIdByDevice: it unwraps "devId" from the JSON body, but no time
        // zone id is sent.
        api.fetchDevIdByToken(relationId, productId, token, object : ResultListener<String?> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                listener?.onFailure(bizResponse, bizResult, apiName)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                if (TextUtils.isEmpty(bizResult)) {
                    listener?.onFailure(bizResponse, bizResult, apiName)
                } else {
                    try {
                        val jsonObject = JSONObject(bizResult)
                        val devId = jsonObject.getString("devId")
                        listener?.onSuccess(bizResponse, devId, apiName)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        listener?.onFailure(bizResponse, bizResult, apiName)
                    }
                }
            }
        })
    }
}
