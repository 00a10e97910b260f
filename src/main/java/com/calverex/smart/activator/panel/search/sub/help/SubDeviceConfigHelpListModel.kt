/*
 * Fetches the help entries for a product id through the activator core kit and reports the result
 * to the base model as a message code. A success replaces the contents of list, which the
 * presenter reads after GET_LIST_SUCCESS arrives. A failure sends GET_LIST_FAILED with the
 * response's error code and message, each of which may be null.
 */
package com.calverex.smart.activator.panel.search.sub.help

import android.content.Context
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse

class SubDeviceConfigHelpListModel(ctx: Context, handler: SafeHandler) : BaseModel(ctx, handler),
    Contract.Model {
    /**
     * The same list is reused across queries and handed to the view by reference; each success
     * clears it before refilling.
     */
    override val list = ArrayList<CategoryLevelThirdBean>()

    override fun onDestroy() {
    }

    override fun queryList(gwPid: String) {
        ThingActivatorCoreKit.getCommonBizOpt().getGuideInfoByGwId(
            gwPid,
            object : Business.ResultListener<ArrayList<CategoryLevelThirdBean>> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: ArrayList<CategoryLevelThirdBean>?, apiName: String?
                ) {
                    resultError(GET_LIST_FAILED, bizResponse?.errorCode, bizResponse?.errorMsg)
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: ArrayList<CategoryLevelThirdBean>?,
                    apiName: String?
                ) {
                    // A null result sends no message, so the presenter receives neither code and
                    // does not hide its loading indicator.
                    bizResult?.let {  list.clear()
                        list.addAll(it)
                        resultSuccess(GET_LIST_SUCCESS, null)}

                }
            }
        )
    }

    companion object {
        const val GET_LIST_SUCCESS: Int = 0
        const val GET_LIST_FAILED: Int = 1
    }
}
