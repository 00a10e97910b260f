package com.calverex.smart.scene.construct.service

import android.app.Activity
import com.calverex.smart.scene.business.api.IThingSceneBusinessService
import com.calverex.smart.scene.construct.detail.SceneDetailActivity
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.thingmodule_annotation.ThingService

/**
 * The scene bundle's business service for the app: opens the scene detail editor, for a result,
 * on a new scene or on one of the current home's scenes.
 */
@ThingService("com.calverex.smart.scene.business.api.IThingSceneBusinessService")
class ThingSceneBusinessServiceImpl : IThingSceneBusinessService() {

    override fun addSceneBean(activity: Activity, homeId: Long, requestCode: Int) {
        activity.startActivityForResult(SceneDetailActivity.intent(activity, null, null), requestCode)
    }

    override fun editSceneBean(activity: Activity, homeId: Long, scene: NormalScene, requestCode: Int) {
        activity.startActivityForResult(SceneDetailActivity.intent(activity, scene.id, null), requestCode)
    }
}
