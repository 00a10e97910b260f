package com.calverex.smart.bluet.service;

import com.calverex.smart.bluet.api.IThingBlueCombineService;
import com.calverex.smart.bluet.family.FamilyDeviceListManager;

/**
 * The Bluetooth business of a signed-in user: init follows the current home's devices through
 * the combine service, destroy stops following them.
 */
public final class ThingBlueBsInit {
    private static final ThingBlueBsInit INSTANCE = new ThingBlueBsInit();

    private final ThingBlueCombineService combineService = new ThingBlueCombineService();

    private ThingBlueBsInit() {
    }

    public static ThingBlueBsInit getInstance() {
        return INSTANCE;
    }

    public IThingBlueCombineService getThingCombineDeviceService() {
        return combineService;
    }

    public void init() {
        combineService.injectDeviceListManager(new FamilyDeviceListManager());
        combineService.initListener();
    }

    public void destroy() {
        combineService.destroyListener();
    }
}
