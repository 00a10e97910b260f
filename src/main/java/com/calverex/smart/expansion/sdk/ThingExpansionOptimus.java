/*
 * Implements AbstractOptimusManager with a fixed identifier and version string and an init that
 * does nothing. It is annotated with IOptimus as its service type.
 */
package com.calverex.smart.expansion.sdk;

import android.content.Context;

import com.calverex.smart.optimus.annotation.ThingOptimusService;
import com.calverex.smart.optimus.sdk.AbstractOptimusManager;

@ThingOptimusService(IOptimus.class)
public class ThingExpansionOptimus extends AbstractOptimusManager implements IOptimus {

    @Override
    public Object identifier() {
        return "extensionSdk-android";
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public String version() {
        return "5.15.0";
    }
}
