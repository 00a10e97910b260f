package com.calverex.smart.familylist.ui.widget;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * The phone's family-switch popup: as wide as the screen.
 */
public class HomePhonePopup extends HomeFamilyPopup {

    public HomePhonePopup(Activity activity) {
        super(activity);
    }

    @Override
    protected int width() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
