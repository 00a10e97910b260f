// Stand-in for the IoT cloud SDK's scene kit: the cloud's recommended scenes of a home's devices.
// The scene cloud of this machine (LocalScenes) keeps no recommendations, so every device has none.
package com.calverex.smart.scene.lib.service.recommend

import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.recommend.DeviceRecommendScene
import com.calverex.smart.scene.model.recommend.RecommendPlainScene

object RecommendService {

    /** The recommended scenes of each device of [devIds] (comma separated), by device. */
    fun requestRecommendSceneWithDevList(
        relationId: Long,
        devIds: String,
        from: String?,
        callback: IResultCallback<DeviceRecommendScene>
    ) {
        callback.onSuccess(DeviceRecommendScene())
    }

    /** The recommended scenes of the devices of [devIds] (comma separated). */
    fun requestRecommendSceneWithDeviceIds(
        relationId: Long,
        devIds: String,
        type: Int,
        callback: IResultCallback<ArrayList<RecommendPlainScene>>
    ) {
        callback.onSuccess(ArrayList())
    }
}
