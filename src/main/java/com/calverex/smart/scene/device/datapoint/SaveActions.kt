/*
 * Saves edited scene actions: for public business types it passes them with the action index to
 * the view model's update use case, and for actions opened from RN it sends them back as a JSON
 * string.
 */
package com.calverex.smart.scene.device.datapoint

import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.model.action.SceneAction

internal suspend fun saveActions(isPublicBizType:Boolean,model: ActionDatapointListViewModel,sceneActionList:List<SceneAction>,actionIndex: Int?,isFromRn: Boolean){
    if (isPublicBizType) {
        model.updateEditActionUseCase.invoke(Pair(sceneActionList,actionIndex))
    }

    /**
     * 如果是从rn过来的  把数据回传到rn
     */
    if (isFromRn) {
        val resultString = model.supplementIconUrlToJsonString(sceneActionList)
        // A null router service is skipped, and the same string goes to both services under both
        // the edit and the create keys.
        MicroServiceUtil.getRnRouterService()?.callbackSuccess(
            "key_edit_action_router", resultString)
        MicroServiceUtil.getSceneRnRouterService()?.callbackSuccess(
            "key_edit_action_router", resultString)
        MicroServiceUtil.getRnRouterService()?.callbackSuccess(
            "key_create_action_router", resultString)
        MicroServiceUtil.getSceneRnRouterService()?.callbackSuccess(
            "key_create_action_router", resultString)
    }
}
