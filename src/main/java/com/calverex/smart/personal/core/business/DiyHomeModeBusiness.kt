/*
 * Sends the DIY home mode configuration requests: one queries the stored configuration and one
 * posts a new list of string maps. Both are session-bound version 1.0 APIs handed with the
 * listener to the inherited asyncRequest.
 */
package com.calverex.smart.personal.core.business

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.personal.core.bean.DiyHomeDataBean

class DiyHomeModeBusiness : Business() {
    fun queryDiyHomeModeData(listener: ResultListener<DiyHomeDataBean>) {
        val apiParams: ThingApiParams = ApiParams("m.life.app.user.config.query", "1.0")
        apiParams.sessionRequire = true
        asyncRequest(apiParams, DiyHomeDataBean::class.java, listener)
    }

    fun saveDiyHomeModeData(
        diyHomeData: List<Map<String, String>>,
        listener: ResultListener<Boolean>
    ) {
        val apiParams: ThingApiParams = ApiParams("m.life.app.user.config.save", "1.0")
        apiParams.sessionRequire = true
        // The whole list goes as the single configData post field.
        apiParams.putPostData("configData", diyHomeData)
        asyncRequest(apiParams, Boolean::class.java, listener)
    }
}
