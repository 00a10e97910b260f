/*
 * Exposes listener registration for mini app lifecycle events as a service by forwarding both
 * calls to the MiniAppLifeCycleListenerManager singleton, which holds the listeners; this class
 * keeps no state of its own.
 */
package com.zenlanex.smart.gzlminiapp.core.service;

import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppLifeCycleListenerManager;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppLifeCycleListenerService;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppLifeCycleListenerService")
public class MiniAppLifeCycleListenerImp extends AbsMiniAppLifeCycleListenerService {
    @Override
    public void registerLifeCycleListener(MiniAppLifeCycleListener listener) {
        MiniAppLifeCycleListenerManager.getInstance().registerLifeCycleListener(listener);
    }

    @Override
    public void unregisterLifeCycle(MiniAppLifeCycleListener listener) {
        MiniAppLifeCycleListenerManager.getInstance().unregisterLifeCycle(listener);
    }
}
