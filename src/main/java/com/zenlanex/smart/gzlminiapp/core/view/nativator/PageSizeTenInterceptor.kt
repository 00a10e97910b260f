/*
 * Rejects navigation once the MiniApp already holds ten or more distinct pages, failing the
 * callback with MINIAPP_MAX_PAGE_COUNT; otherwise the request proceeds. The count comes from
 * MiniAppCacheUtil's cached beans and MiniAppStackUtil's page stack for the same miniAppId and
 * extraId.
 */
package com.zenlanex.smart.gzlminiapp.core.view.nativator

import com.zenlanex.smart.gzlminiapp.core.api.callback.IChannelCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.PluginResult
import com.zenlanex.smart.gzlminiapp.core.utils.ListUtils
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppCacheUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.core.view.bean.MiniPageBean
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError

class PageSizeTenInterceptor : INavigatorInterceptor {


    private fun checkPageSizeTen(
        miniAppId: String?,
        extraId: String?,
        callback: IChannelCallback?
    ): Boolean {
        var size = 0
        MiniAppCacheUtil.getInstanceByCache(miniAppId, extraId).run {
            val appCacheBeans = this?.cacheBeans
            // A non-null but empty cache list uses the stack's pageSize directly; a null cache
            // instance or list, or a non-empty list, falls to the merged count below.
            if (appCacheBeans != null && appCacheBeans.size <= 0) {
                size = MiniAppStackUtil.instance(miniAppId, extraId).pageSize()
            } else {
                val uniPageBeans: Iterable<MiniPageBean?> =
                    MiniAppStackUtil.instance(miniAppId, extraId).pageList
                // Only the first page id of each cached bean and each stack page is counted, and
                // the HashSet counts shared ids once: 6 cached ids plus 5 stack ids with 2 in
                // common gives 9 and passes, and one more distinct id gives 10 and is rejected.
                val ids: MutableSet<String?> = HashSet()
                appCacheBeans?.forEach {
                    if (ListUtils.isNotEmpty(it?.pageBeans)) {
                        it?.pageBeans?.get(0)?.pageId?.let { it1 ->
                            ids.add(it1)
                        }
                    }
                }
                for (uniPageBean in uniPageBeans) {
                    if (ListUtils.isNotEmpty(uniPageBean?.pageIds)) {
                        uniPageBean?.pageIds?.get(0)?.let { it1 -> ids.add(it1) }
                    }
                }
                size = ids.size
            }
            if (size >= 10) {
                callback?.fail(
                    PluginResult(
                        TUNIPluginError.MINIAPP_MAX_PAGE_COUNT.code,
                        TUNIPluginError.MINIAPP_MAX_PAGE_COUNT.msg
                    )
                )
                return true
            }
        }
        return false
    }


    override fun intercept(chain: INavigatorChain) {
        val info = chain.info()

        if (checkPageSizeTen(info.miniAppId, info.extraId, info.callback)) {
            return
        }
        chain.proceed(info)
    }
}
