/*
 * An empty-tab container that hands back its source map unchanged, with null included, leaving
 * each scene type's empty-state resources as given.
 */
package com.calverex.smart.privatecloud.plug.scene

import com.calverex.smart.scene.list.plug.api.home.protocol.ISceneTabEmptyContainer
import com.calverex.smart.scene.model.constant.SceneType

internal class CubeSceneTabEmptyImpl : ISceneTabEmptyContainer {
    override fun tabEmptyImageRes(mapSource: Map<SceneType, Map<String, Any>>?): Map<SceneType, Map<String, Any>>? {
        return mapSource
    }
}
