package com.calverex.smart.familylist.ui.widget;

import android.app.Activity;

/**
 * The pad's family-switch popup: a narrow list under its anchor.
 */
public class PadFamilyPopup extends HomeFamilyPopup {

    public PadFamilyPopup(Activity activity) {
        super(activity);
    }

    @Override
    protected int width() {
        return (int) (320 * activity.getResources().getDisplayMetrics().density);
    }
}
