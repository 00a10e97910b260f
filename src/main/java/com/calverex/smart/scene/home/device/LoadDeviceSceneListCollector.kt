/*
 * Routes each load result into the view model's two lists, so that a result without data clears
 * both lists rather than leaving them null.
 */
package com.calverex.smart.scene.home.device

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.getData
import kotlinx.coroutines.flow.FlowCollector

// Splits the loaded scene list into manual and automation scenes.
internal class LoadDeviceSceneListCollector(
    private val model: DeviceScenesVieModel
) : FlowCollector<Result<List<NormalScene>>> {
    override suspend fun emit(value: Result<List<NormalScene>>) {
        val allList = value.getData()
        // Scenes of any type other than manual or automation end up in neither list; the manual
        // list is emitted first, so observers can briefly see new manual data beside old
        // automation data.
        model._manualList.emit(allList?.filter { it.sceneType() == SceneType.SCENE_TYPE_MANUAL } ?: emptyList())
        model._automationList.emit(allList?.filter { it.sceneType() == SceneType.SCENE_TYPE_AUTOMATION } ?: emptyList())
    }
}
