// Stand-in for the IoT cloud SDK's scene converter: the scene bean of the older SDK API, here a
// copy of the scene (with or without its actions and conditions).
package com.calverex.sdk.scene.utils;

import com.calverex.smart.scene.model.NormalScene;

public final class CovertCompatUtil {
    private CovertCompatUtil() {
    }

    public static NormalScene normalSceneToSceneBean(NormalScene scene, boolean withTasks) {
        if (scene == null) {
            return null;
        }
        NormalScene bean = new NormalScene(scene);
        if (!withTasks) {
            bean.setActions(null);
            bean.setConditions(null);
        }
        return bean;
    }
}
