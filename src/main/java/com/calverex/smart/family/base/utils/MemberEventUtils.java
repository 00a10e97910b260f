package com.calverex.smart.family.base.utils;

import android.os.Bundle;

import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.panel.base.event.GeneralEventModel;

/**
 * Tells the open panels (the home manager of the React Native panels) what the family pages did.
 */
public class MemberEventUtils {

    /** The home settings page closed. */
    public static void sendFamilySettingBackEvent() {
        Bundle bundle = new Bundle();
        bundle.putString("action", "familySettingBack");
        ThingSmartSdk.getEventBus().post(new GeneralEventModel(bundle));
    }
}
