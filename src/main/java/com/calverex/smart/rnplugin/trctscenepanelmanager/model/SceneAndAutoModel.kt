package com.calverex.smart.rnplugin.trctscenepanelmanager.model

import com.calverex.smart.panel.reactnative.utils.TRCTCommonUtil
import com.calverex.smart.rnplugin.trctscenepanelmanager.utils.ScenePanelUtils
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.log.ExecuteLogDetail
import com.calverex.smart.scene.model.log.ExecuteLogItem
import com.facebook.react.bridge.WritableArray

/**
 * Turns the scene kit's scenes and logs into the arrays the scene panel's JS receives.
 */
class SceneAndAutoModel {

    fun convertToSceneAndAuto(scenes: List<NormalScene>): WritableArray =
        TRCTCommonUtil.parseToWritableArray(scenes.map { ScenePanelUtils.convertToSceneAndAuto(it) })

    fun convertToSceneLogs(logs: List<ExecuteLogItem>?): WritableArray =
        TRCTCommonUtil.parseToWritableArray(logs?.map { ScenePanelUtils.convertToSceneLog(it) })

    fun convertToSceneDetail(details: List<ExecuteLogDetail>): WritableArray =
        TRCTCommonUtil.parseToWritableArray(details.map { ScenePanelUtils.convertToSceneLogDetailBean(it) })
}
