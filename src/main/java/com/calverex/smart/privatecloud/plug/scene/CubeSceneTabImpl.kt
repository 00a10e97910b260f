/*
 * A home-tab container that returns the given map of tabs per scene type unchanged, passing null
 * through as null.
 */
package com.calverex.smart.privatecloud.plug.scene

import com.calverex.smart.scene.list.plug.api.home.protocol.ISceneTabContainer
import com.calverex.smart.scene.model.constant.SceneType

internal class CubeSceneTabImpl : ISceneTabContainer {
    override fun homeTabs(map: Map<SceneType, Map<String, Any>>?): Map<SceneType, Map<String, Any>>? {
        return map
    }
}
