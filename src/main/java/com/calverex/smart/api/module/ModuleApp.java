package com.calverex.smart.api.module;

import android.content.Context;
import android.os.Bundle;

/**
 * A module's entry for the router: the route table lists each ModuleApp with the targets it
 * answers, and the router calls route for them. Events sent through UrlRouter.sendEvent reach
 * invokeEvent of the modules the event table lists.
 */
public abstract class ModuleApp {

    public abstract void route(Context context, String target, Bundle bundle, int requestCode);

    public void invokeEvent(String event, Bundle bundle) {
    }
}
