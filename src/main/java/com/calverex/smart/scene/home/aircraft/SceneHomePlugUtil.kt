package com.calverex.smart.scene.home.aircraft

import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.list.plug.api.home.AbsPlugSceneHomeService
import com.calverex.smart.scene.list.plug.api.home.IPlugSceneHomeApi

/** The scene list's hooks: the registered plug-in's, else the list's own. */
object SceneHomePlugUtil {
    val mPlugSceneHomeApi: IPlugSceneHomeApi
        get() = MicroContext.findServiceByInterface<AbsPlugSceneHomeService>(AbsPlugSceneHomeService::class.java.name)
            ?: object : IPlugSceneHomeApi {}
}
