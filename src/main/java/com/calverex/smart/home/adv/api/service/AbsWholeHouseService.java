package com.calverex.smart.home.adv.api.service;

import android.app.Activity;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.home.adv.api.interf.DevRoomCheckCallback;

import java.util.List;

/**
 * The whole-house home service: whether the current home is laid out as a whole house (rooms
 * always on).
 */
public abstract class AbsWholeHouseService extends MicroService {

    public abstract boolean isSupportWholeHouse();

    /** Whether devices just paired are put on the home page's cards. */
    public abstract boolean isSupportAddDeviceToHome();

    /** Lets the user pick rooms, starting from the given ones, and hands the pick to the callback. */
    public abstract void showChooseRoomDialog(Activity activity, List<Long> roomIds, DevRoomCheckCallback callback);
}
