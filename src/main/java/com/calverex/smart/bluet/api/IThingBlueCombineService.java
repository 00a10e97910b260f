package com.calverex.smart.bluet.api;

/** Hands device-list and lifecycle changes on to the Bluetooth business's listeners. */
public interface IThingBlueCombineService {
    void injectDeviceListManager(IDeviceListManager manager);

    void initListener();

    void destroyListener();

    void registerCombineDeviceListener(ThingCombineDeviceUpdateListener listener);

    void unregisterCombineDeviceListener(ThingCombineDeviceUpdateListener listener);

    void registerLifeCycleListener(ThingCombineLifeCycleListener listener);

    void unregisterLifeCycleListener(ThingCombineLifeCycleListener listener);
}
