package com.calverex.smart.scene.business.aircraft.service

import com.calverex.smart.api.service.MicroService

/**
 * The scene-edit pedestal service other bundles look up through the service registry: the scene
 * being edited ([setEditScene], null clears it) and a scene's detail, read again from the cloud
 * when forceRemote is true. C, A and S are the condition, action and scene types.
 */
abstract class PlugEditScenePedestalService<C, A, S> : MicroService() {
    abstract fun setEditScene(scene: S?)

    abstract fun getSceneDetail(homeId: Long, sceneId: String, forceRemote: Boolean): S?
}
