/*
 * Reports the outcomes of mini-app function packages, resources, JS injection and i18n as
 * TrackUtil events, each with its own fixed event id. Resource and JS-injection timings use
 * start/end pairs that share a TimeConstUtil key made of a prefix plus the app id. Each start call
 * must therefore come before its matching end call, and apps with different ids keep separate
 * timers. A null error message is sent as an empty string.
 */
package com.zenlanex.smart.gzlminiapp.core.track

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo

object FunctionTrackUtils {
    fun eventFunctionPackageSuccess(miniAppInfo: MiniAppInfo){
        // Package success is reported through MiniAppInfo rather than an app id, with no extra
        // parameters.
        TrackUtil.event("11501c4b5156f531b478b193da605ece",miniAppInfo,null)
    }

    fun eventFunctionPackageFailed(miniAppId: String,errorMsg : String?){
        TrackUtil.eventByAppId(miniAppId,"150ac0653841c17ae80cff4a9d287484", mapOf<String, Any>("errMsg" to (errorMsg?:"")))
    }

    fun eventFunctionResourceSuccess(miniAppId: String){
        // resourcesTime is read from the timer that eventFunctionResourceStart started for the
        // same app id.
        TrackUtil.eventByAppId(miniAppId,"b39bbd8c1435ed1e581c6a017f0d40e2", mapOf<String, Any>("resourcesTime" to (TimeConstUtil.endTimeCost("minifunction_resources_cost${miniAppId}"))))
    }
    fun eventFunctionResourceStart(miniAppId: String){
        // The timer starts before the event is sent, so the measured time includes the event call.
        TimeConstUtil.startTimeCost("minifunction_resources_cost${miniAppId}")
        TrackUtil.eventByAppId(miniAppId,"c7de72e8709c7953c3c298b5fa51bef7")
    }
    fun eventFunctionJSInjectStart(miniAppId: String){
        TimeConstUtil.startTimeCost("minifunction_jsinject_cost${miniAppId}")
        TrackUtil.eventByAppId(miniAppId,"ff1f1c117d06214c1fb3b2a80163b1d7")
    }

    fun eventFunctionJSInjectEnd(miniAppId: String){
        // injectTime closes the timer opened by eventFunctionJSInjectStart under the same
        // app-specific key.
        TrackUtil.eventByAppId(miniAppId,"986d623c882d284ec8142822bcf95c33", mapOf<String, Any>("injectTime" to (TimeConstUtil.endTimeCost("minifunction_jsinject_cost${miniAppId}"))))
    }

    fun eventFunctionJSInjectFailed(miniAppId: String,errorMsg :String?=null){
        TrackUtil.eventByAppId(miniAppId,"05394c0b0dac269da4367829ecf7478f", mapOf<String, Any>("errorMsg" to (errorMsg?:"") ))
    }

    fun eventFunctionI18nFailed(miniAppId: String,errorMsg : String?){
        TrackUtil.eventByAppId(miniAppId,"a8d9589f4e5ff92da54f4397387951b2", mapOf<String, Any>("errMsg" to (errorMsg?:"")))
    }

    fun eventFunctionI18nSuccess(miniAppId: String){
        TrackUtil.eventByAppId(miniAppId,"a8d9589f4e5ff92da54f4397387951b2")
    }
}
