package com.calverex.smart.scene.model.recommend

import java.io.Serializable

/** The recommended scenes of a home's devices, by device id, in the order the cloud gives them. */
class DeviceRecommendScene(map: Map<String, List<RecommendSceneData>>? = null) :
    LinkedHashMap<String, List<DeviceRecommendScene.RecommendSceneData>>(map ?: emptyMap()) {

    /** One recommended scene of a device: its id and source, and where a tap leads. */
    class RecommendSceneData : Serializable {
        var recommendId: String = ""
        var recommendSource: String = ""
        var name: String? = null
        var jumpType: String? = null
        var jumpUrl: String? = null
    }
}
