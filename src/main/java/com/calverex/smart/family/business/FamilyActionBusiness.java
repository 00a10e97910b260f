package com.calverex.smart.family.business;

import com.calverex.smart.family.event.FamilyLocationChangeEventModel;
import com.calverex.smart.sdk.ThingSdk;

/**
 * Tells the app that the current home moved, so what depends on its place (the weather) is
 * fetched again.
 */
public class FamilyActionBusiness {

    public void sendChangeFamilyLocationEvent(double lat, double lon) {
        ThingSdk.getEventBus().post(new FamilyLocationChangeEventModel(lat, lon));
    }
}
