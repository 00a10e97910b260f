package com.calverex.smart.sim;

import android.content.Context;

import com.calverex.smart.sim.api.AbsIotCardFlowService;
import com.calverex.smart.sim.api.plugin.IIotCardLogic;
import com.calverex.smart.sim.logic.IotCardLogic;
import com.calverex.smart.thingmodule_annotation.ThingService;

/**
 * The IoT SIM card module's entry: a card flow for the given context.
 */
@ThingService("com.calverex.smart.sim.api.AbsIotCardFlowService")
public class IotCardFlowServiceImpl extends AbsIotCardFlowService {

    @Override
    public IIotCardLogic obtainLogic(Context context) {
        return new IotCardLogic(context);
    }
}
