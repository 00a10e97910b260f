package com.calverex.smart.home.adv.api.service;

import com.calverex.smart.api.service.MicroService;

/**
 * The whole-house home service: whether the current home is laid out as a whole house (rooms
 * always on).
 */
public abstract class AbsWholeHouseService extends MicroService {

    public abstract boolean isSupportWholeHouse();

    /** Whether devices just paired are put on the home page's cards. */
    public abstract boolean isSupportAddDeviceToHome();
}
