/*
 * Binds a share service to the IShareSDK contract through its annotation, supplying a fixed
 * identifier and version string to the manager base class.
 */
package com.tuya.smart.bizbundle.share;

import android.content.Context;

import com.calverex.smart.optimus.annotation.ThingOptimusService;
import com.calverex.smart.optimus.sdk.AbstractOptimusManager;

@ThingOptimusService(IShareSDK.class)
public class ShareSDK extends AbstractOptimusManager implements IShareSDK {

    @Override
    public Object identifier() {
        return "66";
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public String version() {
        return "5.15.0-cube500.1";
    }
}
