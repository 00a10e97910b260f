/*
 * Supplies the scene-list home screen with this module's own implementations of its four UI
 * containers: drop-down, tab, empty tab and toolbar. The ThingService annotation registers the
 * class under the abstract service's name, so lookups of AbsPlugSceneHomeService resolve here.
 * Each getter builds a fresh implementation on every call and wraps it as the businessService of a
 * PlugSceneResponse. No state is shared between calls.
 */
package com.calverex.smart.privatecloud.plug

import com.calverex.smart.privatecloud.plug.scene.CubeSceneDropDownImpl
import com.calverex.smart.privatecloud.plug.scene.CubeSceneTabEmptyImpl
import com.calverex.smart.privatecloud.plug.scene.CubeSceneTabImpl
import com.calverex.smart.privatecloud.plug.scene.CubeSceneToolBarImpl
import com.calverex.smart.scene.list.plug.api.home.AbsPlugSceneHomeService
import com.calverex.smart.scene.list.plug.api.home.protocol.ISceneDropDownContainer
import com.calverex.smart.scene.list.plug.api.home.protocol.ISceneTabContainer
import com.calverex.smart.scene.list.plug.api.home.protocol.ISceneTabEmptyContainer
import com.calverex.smart.scene.list.plug.api.home.protocol.ISceneToolBarContainer
import com.calverex.smart.scene.list.plug.api.servicehook.PlugSceneResponse
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService("com.calverex.smart.scene.list.plug.api.home.AbsPlugSceneHomeService")
internal class CubePlugSceneHomeService : AbsPlugSceneHomeService() {

    override fun getSceneDropDownContainer(): PlugSceneResponse<ISceneDropDownContainer> {
        return PlugSceneResponse(businessService = CubeSceneDropDownImpl())
    }

    override fun getSceneTabContainer(): PlugSceneResponse<ISceneTabContainer> {
        return PlugSceneResponse(businessService = CubeSceneTabImpl())
    }

    override fun getSceneTabEmptyContainer(): PlugSceneResponse<ISceneTabEmptyContainer> {
        return PlugSceneResponse(businessService = CubeSceneTabEmptyImpl())
    }

    override fun getSceneToolBarContainer(): PlugSceneResponse<ISceneToolBarContainer> {
        return PlugSceneResponse(businessService = CubeSceneToolBarImpl())
    }
}
