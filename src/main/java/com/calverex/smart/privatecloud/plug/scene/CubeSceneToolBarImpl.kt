/*
 * A toolbar container whose showSceneLog always reports false for showing the scene log.
 */
package com.calverex.smart.privatecloud.plug.scene

import com.calverex.smart.scene.list.plug.api.home.protocol.ISceneToolBarContainer

internal class CubeSceneToolBarImpl : ISceneToolBarContainer {
    override fun showSceneLog(): Boolean {
        return false
    }
}
