package com.calverex.smart.scene.edit.plug.api.rn

import android.os.Bundle
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.log.ExecuteLogDetail
import com.calverex.smart.scene.model.log.ExecuteLogList

/**
 * A plug-in's answers to the scene data that RN panels ask for; UNPROCESSED leaves the request to
 * the app's scene services.
 */
interface IPlugSceneRNApi {
    fun enableScene(sceneId: String?, enable: Boolean, callback: IResultCallback<Boolean>): PlugSceneResponse<Boolean>

    fun getAllSceneAndAuto(homeId: Long, callback: IResultCallback<List<NormalScene>>): PlugSceneResponse<Boolean>

    fun getAutoStatus(homeId: Long, sceneId: String?, callback: IResultCallback<NormalScene>): PlugSceneResponse<Boolean>

    fun getDeviceLog(
        homeId: Long, devId: String?, startTime: Long, endTime: Long, size: Int, lastId: String?,
        lastRecordTime: Long, callback: IResultCallback<ExecuteLogList>
    ): PlugSceneResponse<Boolean>

    fun getLogDetail(
        homeId: Long, sceneId: String?, startTime: Long, endTime: Long, returnType: Int,
        callback: IResultCallback<List<ExecuteLogDetail>>
    ): PlugSceneResponse<Boolean>

    fun getSceneAndAuto(devId: String?, homeId: Long, callback: IResultCallback<List<NormalScene>>): PlugSceneResponse<Boolean>

    fun getSceneLog(
        homeId: Long, startTime: Long, endTime: Long, size: Int, lastId: String?, lastRecordTime: Long,
        callback: IResultCallback<ExecuteLogList>
    ): PlugSceneResponse<Boolean>

    fun saveSceneAction(bundle: Bundle): PlugSceneResponse<Boolean>
}
