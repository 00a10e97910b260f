/*
 * Binds a scene service to the ISceneSDK contract through its annotation, supplying a fixed
 * identifier and version string to the manager base class.
 */
package com.tuya.smart.bizbundle.scene;

import android.content.Context;

import com.calverex.smart.optimus.annotation.ThingOptimusService;
import com.calverex.smart.optimus.sdk.AbstractOptimusManager;

@ThingOptimusService(ISceneSDK.class)
public class SceneSDK extends AbstractOptimusManager implements ISceneSDK{
    @Override
    public Object identifier() {
        return "39";
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public String version() {
        return "5.15.0-cube500.1";
    }
}
