/*
 * Sends failure events for loading and unzipping offline packages, keyed by app id, with a null
 * error sent as an empty errorMsg.
 */
package com.zenlanex.smart.gzlminiapp.core.track

object GZLOfflineTrackUtils {

    fun eventLoadFailed(miniAppId:String,error:String?=null){
        TrackUtil.eventByAppId(miniAppId,"70dafe1d803871844bf822df0280a099", mapOf<String, Any>("errorMsg" to (error?:"")))
    }


    fun eventUnzipFailed(miniAppId:String,error:String?=null){
        TrackUtil.eventByAppId(miniAppId,"9257719b01b6bc86f01c47b6532d6183", mapOf<String, Any>("errorMsg" to (error?:"")))
    }
}
