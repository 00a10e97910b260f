package com.calverex.smart.panel.base.presenter;

import android.app.Activity;
import android.os.Bundle;

/**
 * Launch options of a universal panel, which shows no device: the panel's own launch extras.
 */
public class ThingRCTSmartUniversalPanelPresenter extends ThingRCTPanelPresenter {

    private final Bundle mIntentExtra;

    public ThingRCTSmartUniversalPanelPresenter(Activity activity, Bundle intentExtra) {
        super(activity);
        mIntentExtra = intentExtra;
    }

    @Override
    public Bundle getLaunchOptions() {
        return mIntentExtra == null ? new Bundle() : new Bundle(mIntentExtra);
    }
}
