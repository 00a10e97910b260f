package com.calverex.smart.scene.list.plug.api.home.protocol

import com.calverex.smart.scene.model.constant.SceneType

/** The scene list's tabs: the tab titles by scene type, in the order the tabs are shown. */
interface ISceneTabContainer {
    fun homeTabs(map: Map<SceneType, Map<String, Any>>?): Map<SceneType, Map<String, Any>>?
}
