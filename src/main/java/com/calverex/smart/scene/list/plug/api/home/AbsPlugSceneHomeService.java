package com.calverex.smart.scene.list.plug.api.home;

import com.calverex.smart.api.service.MicroService;

/** The service through which a plug-in hands the scene list its hooks. */
public abstract class AbsPlugSceneHomeService extends MicroService implements IPlugSceneHomeApi {
}
