package com.calverex.smart.sim.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.sim.api.plugin.IIotCardLogic;

/**
 * The IoT SIM card module's entry.
 */
public abstract class AbsIotCardFlowService extends MicroService {
    public abstract IIotCardLogic obtainLogic(Context context);
}
