/*
 * Gates mini app plugin API calls by a whitelist. The list is fetched through GZLAtopRequest,
 * stored as JSON in MMKV and in memory, and read on every intercepted call. An API that appears in
 * the list is allowed only for the mini app ids in its entry and is otherwise refused with a
 * no-permission error. APIs not in the list pass, and so does everything when the list is missing
 * or empty. The async hook reuses the synchronous decision.
 */
package com.zenlanex.smart.gzlminiapp.core.interceptor

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.zenlanex.smart.gzlminiapp.core.api.InterceptorCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLSuccessFailCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWhiteListInfoBean
import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError

/**
 * 小程序插件api白名单拦截器
 */
class GZLKitWhiteInterceptor: BaseInterceptor() {

    companion object {
        private const val MINI_APP_KIT_WHITE_LIST = "miniapp_kit_white_list"

        private const val TAG = "GZLKitWhiteInterceptor"

        /**
         * In-memory copy, filled lazily from MMKV on the first read and replaced on save. Once set, it is returned
         * without reading MMKV again.
         */
        private var mKitWhiteList: MiniWhiteListInfoBean? = null

        /**
         * 请求小程序插件白名单
         */
        @JvmOverloads
        @JvmStatic
        fun requestKitWhiteList(listener: OnResponseListener<MiniWhiteListInfoBean>? = null) {
            // On success, a non-null result is cached before the listener is called, while a null
            // result still reaches onSuccess but leaves the cache untouched. On failure, the error
            // is logged and forwarded unchanged.
            GZLAtopRequest().queryWhiteList(object : OnResponseListener<MiniWhiteListInfoBean> {
                override fun onFailure(
                    bizResponse: BusinessResponseWrapper?,
                    bizResult: MiniWhiteListInfoBean?,
                    apiName: String?
                ) {
                    GZLLog.e(TAG, "${bizResponse?.errorCode}${bizResponse?.errorMsg}")
                    listener?.onFailure(bizResponse, bizResult, apiName)
                }

                override fun onSuccess(
                    bizResponse: BusinessResponseWrapper?,
                    bizResult: MiniWhiteListInfoBean?,
                    apiName: String?
                ) {
                    bizResult?.let { saveKitWhiteListByCache(it) }
                    listener?.onSuccess(bizResponse, bizResult, apiName)
                }
            })
        }

        /**
         * 白名单缓存获取
         */
        @JvmStatic
        fun getKitWhiteListByCache(): MiniWhiteListInfoBean? {
            // The memory copy is returned first, and MMKV is read only while it is null.
            mKitWhiteList?.let {
                return mKitWhiteList
            }
            val string = GZLMMKVManager.getString(MINI_APP_KIT_WHITE_LIST)
            // An empty stored string and malformed JSON both yield null and leave the memory copy
            // unset, so the next call tries MMKV again.
            return if (string.isNullOrEmpty()) {
                return null
            } else
                try {
                    JSON.parseObject(string, MiniWhiteListInfoBean::class.java)
                        .also {
                            mKitWhiteList = it
                            GZLLog.d(TAG, "get mmkv cache: $mKitWhiteList")
                        }
                } catch (e: JSONException) {
                    null
                }
        }

        /**
         * 白名单保存缓存
         */
        @JvmStatic
        fun saveKitWhiteListByCache(data: MiniWhiteListInfoBean) {
            // MMKV is written before the memory copy, so a later cold start reads the same list
            // from storage.
            GZLMMKVManager.set(MINI_APP_KIT_WHITE_LIST, JSON.toJSONString(data))
            mKitWhiteList = data
        }
    }

    override fun onInterceptApi(
        info: InterceptorInfo,
        callback: IGZLSuccessFailCallback<String>?
    ): DealAction {
        // Example with module "m", method "x" and miniAppId "a": an entry (m, x, ids [a, b]) gives
        // NEXT; an entry (m, x, ids [b]) reports MINIAPP_API_NO_PERMISSION and gives CONSUMED; no
        // (m, x) entry, a null bean or a null list gives NEXT.
        val kitWhiteList = getKitWhiteListByCache()

        //白名单列表为空时放行
        kitWhiteList?.kitWhitelistInfoList?.let { list ->
            if (list.isEmpty()) {
                return DealAction.NEXT
            }
            //过滤获取
            val whiteItem =
                list.firstOrNull { item ->
                    GZLLog.d(
                        TAG,
                        "filter: ${item.moduleName}-${item.methodName} --> ${info.module}-${info.method}"
                    )
                    item.methodName == info.method
                            && item.moduleName == info.module
                }
            //未找到白名单时放行
            whiteItem?.let { item ->
                GZLLog.d(TAG, "find whiteItem: ${item.methodName}")
                //白名单中包含当前的miniApp id,则放行
                if (item.miniprogramIds.contains(info.miniAppId)) {
                    GZLLog.d(TAG, "next: ${info.miniAppId}")
                    return DealAction.NEXT
                }
                //消耗并回调
                GZLLog.e(TAG, "consumed: ${info.miniAppId}: ${item.methodName}")
                // With a null callback the call is still consumed, but no failure is reported to
                // anyone.
                callback?.let {
                    callbackFailResult(
                        it,
                        TUNIPluginError.MINIAPP_API_NO_PERMISSION
                    )
                }
                return DealAction.CONSUMED
            } ?: return DealAction.NEXT
        } ?: return DealAction.NEXT
    }

    override fun onInterceptApiAsync(
        info: InterceptorInfo,
        callback: IGZLSuccessFailCallback<String>?,
        interceptorCallback: InterceptorCallback
    ) {
        // The decision runs synchronously on the calling thread; NEXT maps to onNext, and any
        // other action maps to onConsumed.
        val action = onInterceptApi(info, callback)
        if (DealAction.NEXT == action) {
            interceptorCallback.onNext()
        } else {
            interceptorCallback.onConsumed()
        }
    }
}
