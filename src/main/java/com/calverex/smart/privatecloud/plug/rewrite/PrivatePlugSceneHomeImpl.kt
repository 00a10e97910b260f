/*
 * Scene home-page hooks for the private cloud. The toolbar getter uses the interface default. The
 * dropdown container removes SCENE_LOG from the menu, and the tab and empty-tab containers hand
 * back their input maps unchanged. Each getter builds a new PlugSceneResponse around a fresh
 * anonymous object on every access, so no state is shared between reads.
 */
package com.calverex.smart.privatecloud.plug.rewrite

import com.calverex.smart.scene.list.plug.api.home.IPlugSceneHomeApi
import com.calverex.smart.scene.list.plug.api.home.bean.DropdownMenuData
import com.calverex.smart.scene.list.plug.api.home.protocol.ISceneDropDownContainer
import com.calverex.smart.scene.list.plug.api.home.protocol.ISceneTabContainer
import com.calverex.smart.scene.list.plug.api.home.protocol.ISceneTabEmptyContainer
import com.calverex.smart.scene.list.plug.api.home.protocol.ISceneToolBarContainer
import com.calverex.smart.scene.list.plug.api.servicehook.PlugSceneResponse
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.home.DropdownMenuType

internal class PrivatePlugSceneHomeImpl : IPlugSceneHomeApi {
    /**
     * This getter uses the interface's own default, so the class adds nothing for the toolbar.
     */
    override val sceneToolBarContainer: PlugSceneResponse<ISceneToolBarContainer>
        get() = super.sceneToolBarContainer

    override val sceneDropDownContainer: PlugSceneResponse<ISceneDropDownContainer>
        get() = PlugSceneResponse(object : ISceneDropDownContainer {
            override fun dropDownOptions(option: DropdownMenuData?): DropdownMenuData? {
                // A null option, or a non-null option with null options, both yield null rather
                // than the option itself.
                val options = option?.options ?: return null
                // drop the scene log entry from the menu
                options.takeIf {
                    it.contains(DropdownMenuType.SCENE_LOG)
                }?.run {
                    if (contains(DropdownMenuType.SCENE_LOG)) {
                        // Every entry except SCENE_LOG is copied in order, so every occurrence is
                        // removed; for example, [A, SCENE_LOG, B, SCENE_LOG] becomes [A, B].
                        val newDropDownList = ArrayList<DropdownMenuType>()
                        forEach {
                            if (it != DropdownMenuType.SCENE_LOG) {
                                newDropDownList.add(it)
                            }
                        }
                        // A new DropdownMenuData is built so the caller's list is never modified,
                        // and extra is carried over as is.
                        return DropdownMenuData(newDropDownList, option.extra)
                    }
                }
                // When SCENE_LOG is absent, the same option instance comes back unchanged.
                return option
            }
        })

    override val sceneTabContainer: PlugSceneResponse<ISceneTabContainer>
        get() = PlugSceneResponse(object : ISceneTabContainer {
            // Tabs pass through as given, with null staying null.
            override fun homeTabs(map: Map<SceneType, Map<String, Any>>?): Map<SceneType, Map<String, Any>>? {
                return map
            }
        })

    override val sceneTabEmptyContainer: PlugSceneResponse<ISceneTabEmptyContainer>
        get() = PlugSceneResponse(object : ISceneTabEmptyContainer {
            // Empty-state resources per scene type pass through as given, with null staying null.
            override fun tabEmptyImageRes(mapSource: Map<SceneType, Map<String, Any>>?): Map<SceneType, Map<String, Any>>? {
                return mapSource
            }
        })
}
