/*
 * Handles each result of saving a scene and turns it into activity results, UI changes and
 * analytics events on the given SceneDetailActivity. For the two business-creation sources, a
 * successful save first sets an OK result that carries the saved scene in a different form. Every
 * emission then reports location and permission, fills a parameter map from the error or success
 * branch, and ends with that map sent as an analytics event. Errors re-enable the save controls
 * and show a toast, while successes report events, notify the panel and finish the activity, with
 * automation scenes taking their own path.
 */
package com.calverex.smart.scene.construct.detail

import android.app.Activity
import android.content.Intent
import com.calverex.sdk.scene.utils.CovertCompatUtil
import com.calverex.smart.scene.base.bean.SmartSceneBean
import com.calverex.smart.scene.business.service.SceneEventAction
import com.calverex.smart.scene.business.service.autoAction
import com.calverex.smart.scene.business.service.createZigbee
import com.calverex.smart.scene.business.service.editAuto
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.MapUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.core.generateActionAndConditionDeviceId
import com.calverex.smart.scene.core.getSceneType
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.model.result.succeeded
import com.calverex.smart.scene.model.result.successOr
import com.calverex.smart.scene.model.rn.RNCallbackActionEnum
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum
import java.io.Serializable
import kotlinx.coroutines.flow.FlowCollector

/**
    * 保存场景的结果处理
    */
internal class SceneDetailResultCollector(
    private val sceneActivity: SceneDetailActivity
) : FlowCollector<Result<NormalScene?>> {
    /**
     * Runs once for each Result of the save flow; Loading and Init values still go through the
     * location report and the closing analytics event.
     */
    override suspend fun emit(value: Result<NormalScene?>) {
        sceneActivity.run {
            // "createBizScene" callers get the scene converted to a SmartSceneBean, while
            // "createBizScene2" callers get the NormalScene itself; other sources and failed saves
            // set no activity result here.
            if (source == "createBizScene") {
                if (value.succeeded == true) {
                    val resultIntent = Intent()
                    val result = SmartSceneBean(
                        CovertCompatUtil.normalSceneToSceneBean(
                            value.data,
                            true
                        )
                    )
                    resultIntent.putExtra("SmartSceneBean", result)
                    setResult(Activity.RESULT_OK, resultIntent)
                }

            } else if (source == "createBizScene2") {
                if (value.succeeded == true) {
                    val resultIntent = Intent()
                    // The cast needs a non-null scene to implement Serializable at runtime, or it
                    // throws ClassCastException; a null data passes as null.
                    resultIntent.putExtra(
                        "NormalScene",
                        value.data as Serializable?
                    )
                    setResult(Activity.RESULT_OK, resultIntent)
                }
            }

            //上报地理位置以及权限
            MapUtil.reportPermissionAndLatlon(value.data, false)
            // Only the Error and Success branches fill this map, and it is sent as the final event
            // of every emission.
            val paramsMap: MutableMap<String, String> = mutableMapOf()

            when (value) {
                is Result.Error -> {
                    // An error whose message is null changes nothing here, so the save controls
                    // keep their current state and the event carries no status.
                    value.exception.message?.run {
                        // Re-enables both the save button and the toolbar's first right action so
                        // the user can try again, and alpha 1 restores their normal look.
                        binding.btnSave.isClickable = true
                        binding.btnSave.alpha = 1f
                        binding.toolbar.getRightAction(0)?.run {
                            isClickable = true
                            alpha = 1f
                        }
                        UIUtil.showToast(sceneActivity, this, ThingCommonToastStyleEnum.ERROR)
                        paramsMap["status"] = "failed"
                        paramsMap["errorReason"] = this
                    }
                }

                is Result.Loading, is Result.Init -> {
                }

                is Result.Success -> {
                    paramsMap["status"] = "succ"

                    // 上报场景保存相关的埋点事件，并通知面板场景变化
                    value.successOr(null)?.run {
                        // The pair's first value becomes actionThingId and its second becomes
                        // conditionThingId.
                        val thingIds = generateActionAndConditionDeviceId()
                        paramsMap["actionThingId"] = thingIds.first
                        paramsMap["conditionThingId"] = thingIds.second
                        // A null or empty sceneId means the page created a new scene. The same
                        // test chooses ADD or UPDATE for the panel event, and create or edit for
                        // the RN callback.
                        paramsMap["source"] = if (sceneId.isNullOrEmpty()) {
                            "createPage"
                        } else {
                            "editPage"
                        }
                        // linkedMapOf keeps the insertion order of the event parameters.
                        val reportValue = linkedMapOf(
                            "sceneType" to getSceneType(),
                            "sceneId" to id,
                            "homeId" to RelationUtil.activeRelationId.toString(),
                            "sceneSource" to "customize"
                        )
                        AnalysisUtil.eventMap("thing_s5vo8xpnsysuepuedhsqhxa0mojlee5y", reportValue)
                        // The second event goes out only when sceneId is non-null. It uses a copy
                        // without sceneSource, so the map sent in the first event stays unchanged.
                        if (sceneId != null) {
                            val map = reportValue.toMutableMap()
                            map.remove("sceneSource")
                            AnalysisUtil.eventMap("thing_i2sgf0jm9oydzwxd00x9knr1dk9707np", map)
                        }
                        sendScenePanelAction(
                            this,
                            if (sceneId.isNullOrEmpty()) SceneEventAction.SCENE_EVENT_TYPE_ADD.action else SceneEventAction.SCENE_EVENT_TYPE_UPDATE.action,
                            true
                        )
                    }

                    // Called on every successful save, whether or not the result carries scene
                    // data.
                    createZigbee(true)

                    val sceneData = value.data
                    // A null scene fails this test and takes the non-automation branch, so the RN
                    // callback and successFinish both receive a null id.
                    if (sceneData?.sceneType() == SceneType.SCENE_TYPE_AUTOMATION) {
                        // For a new automation, only the "createAuto" and
                        // "createAutoWithCondition" sources call autoAction; any other source goes
                        // straight to successFinish.
                        if (sceneId.isNullOrEmpty()) {
                            if (source == "createAuto") {
                                autoAction(sceneData?.id)
                            } else if (source == "createAutoWithCondition") {
                                autoAction(sceneData?.id)
                            }
                        } else if (!sceneId.isNullOrEmpty()) {
                            editAuto(sceneActivity, sceneData?.id)
                        }
                        // The second argument of successFinish is true for automation scenes and
                        // false for all others.
                        successFinish(sceneData?.id, true)
                    } else {
                        viewModel.rnSaveCallback(
                            sceneData?.id,
                            if (sceneId.isNullOrEmpty()) RNCallbackActionEnum.TYPE_CREATE_SCENE else RNCallbackActionEnum.TYPE_EDIT_SCENE
                        )
                        successFinish(sceneData?.id, false)
                    }
                }
            }
            // Sent for every emission. For example, a Loading value sends an empty map, and a
            // success with data sends status "succ" with the thing ids and the page source.
            AnalysisUtil.eventMap("thing_66snhg5vn637kltjiyctgf6tbyn1g00a", paramsMap)
        }
    }
}
