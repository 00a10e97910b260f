package com.calverex.smart.api;

import com.calverex.smart.api.bean.PushBean;
import com.calverex.smart.sdk.bean.push.ThingPushBean;

/**
 * Handed to the push center by another module: a push it answers true for is the module's own and
 * the push center leaves it alone.
 */
public interface IPushJumpInterceptionCallBack {

    boolean intercept(PushBean pushBean);

    boolean interceptThing(ThingPushBean thingPushBean);
}
