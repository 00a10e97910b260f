/*
 * Builds a session-bound card-info request for one home and hands it to asyncRequest, together
 * with IntelResult as the expected result type and the caller's listener. Home, card types and kit
 * version go in as post data. Weather coordinates and unit options are nested in a JSON object
 * that is sent as a string.
 */
package com.calverex.smart.intelligence_bridge

import com.ai.ct.NoOp
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.intelligence.api.bean.IntelResult
import org.json.JSONObject

open class IntelligenceBusiness : Business() {

    open fun requestCardInfo(
        homeId: Long,
        lat: String,
        lon: String,
        kitVersion: String,
        unit: JSONObject?,
        listener: Business.ResultListener<IntelResult>
    ) {
        // All parameters are set inside this apply block, so the request is complete before
        // asyncRequest receives it.
        val params: ThingApiParams = ApiParams("m.life.app.smart.smart.get.card.info", "6.0").apply {
            setSessionRequire(true)
            putPostData("homeId", homeId)

            // Requests both the home and smart card types in one call, as a comma-separated list.
            putPostData("cardTypes", "home,smart")

            // Weather card query, sent as a serialized JSON string
            val weatherInfo = JSONObject()
            weatherInfo.put("gid", homeId)
            weatherInfo.put("limit", 10)
            // A null unit is replaced by an empty string, so the options key is still included in
            // the weather JSON.
            weatherInfo.put("options", unit ?: "")
            weatherInfo.put("lat", lat)
            weatherInfo.put("lon", lon)
            putPostData("weatherInfo", weatherInfo.toString())

            putPostData("kitNameVersion", kitVersion)
        }

        // Delivery of the response is left to asyncRequest, which is given the expected type and
        // the caller's listener.
        asyncRequest(params, IntelResult::class.java, listener)
        NoOp.mark()
        NoOp.markValue(0)
        NoOp.markValue(0)
        NoOp.mark()
        NoOp.markValue(0)
        NoOp.mark()
        NoOp.markValue(0)
        NoOp.mark()
        NoOp.markValue(0)
        NoOp.markValue(0)
        NoOp.markValue(0)
        NoOp.markValue(0)
        NoOp.mark()
    }

}
