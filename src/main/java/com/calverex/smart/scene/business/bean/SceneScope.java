package com.calverex.smart.scene.business.bean;

/** The home (family) the scene bundle works in, set when the app shifts the current family. */
public final class SceneScope {
    private static volatile long homeId;

    private SceneScope() {
    }

    public static void setHomeId(long familyId) {
        homeId = familyId;
    }
}
